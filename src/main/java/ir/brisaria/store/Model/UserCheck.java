package ir.brisaria.store.Model;

/**
 * The server's answer to a phone check: state is "exist" or "notexist".
 */
public class UserCheck {
    private String state;

    public String getState() {
        return state;
    }
}
