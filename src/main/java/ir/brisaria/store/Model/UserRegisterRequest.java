package ir.brisaria.store.Model;

/**
 * Sign-up and user update body. A null phone or password leaves that value unchanged on update.
 */
public class UserRegisterRequest {
    private String name;
    private String family;
    private String phone;
    private String type;
    private String password;

    public UserRegisterRequest(String name, String family, String phone, String type, String password) {
        this.name = name;
        this.family = family;
        this.phone = phone;
        this.type = type;
        this.password = password;
    }
}
