package ir.brisaria.store.Model;

/**
 * Request body for a comment. A new comment is sent with state 0 and waits for approval.
 */
public class CommentCreateRequest {
    private String date;
    private String body;
    private int state;
    private int tbl_store_id;
    private int tbl_user_id;

    public CommentCreateRequest(String date, String body, int state, int tbl_store_id, int tbl_user_id) {
        this.date = date;
        this.body = body;
        this.state = state;
        this.tbl_store_id = tbl_store_id;
        this.tbl_user_id = tbl_user_id;
    }
}
