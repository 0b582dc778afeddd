package ir.brisaria.store.Model;

/**
 * Kept as JSON under "login_user" so that an expired token can be renewed by logging in again.
 */
public class UserLoginRequest {
    private String phone;
    private String password;

    public UserLoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
