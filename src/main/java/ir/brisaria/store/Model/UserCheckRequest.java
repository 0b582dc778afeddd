/*
 * Body holding just a phone, sent by the check call and by both SMS calls.
 */
package ir.brisaria.store.Model;

public class UserCheckRequest {
    private String phone;

    public UserCheckRequest(String phone) {
        this.phone = phone;
    }
}
