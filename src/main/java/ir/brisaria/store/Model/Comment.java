/*
 * A user's comment as the server sends it, parcelled as Gson JSON together with its whole nested
 * store.
 */
package ir.brisaria.store.Model;

/**
 * A comment with its store. state 1 is approved, 0 waits for approval.
 */
public class Comment extends JsonParcelable {
    public static final Creator<Comment> CREATOR = creator(Comment.class);

    private int id;
    private String body;
    private String date;
    private int state;
    private int tbl_user_id;
    private Store store;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the raw int, and callers compare it with 1 or 0 themselves.
     */
    public int getState() {
        return state;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public Store getStore() {
        return store;
    }
}
