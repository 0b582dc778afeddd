/*
 * Reply of the calls that answer with only a message, such as the delete calls.
 */
package ir.brisaria.store.Model;

public class SimpleMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
