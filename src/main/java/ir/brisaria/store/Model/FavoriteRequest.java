/*
 * Body of createFavorite naming the user and the store; Gson reads the fields directly, so setters
 * are enough.
 */
package ir.brisaria.store.Model;

public class FavoriteRequest {
    private int tbl_user_id;
    private int tbl_store_id;

    public void setTbl_user_id(int tbl_user_id) {
        this.tbl_user_id = tbl_user_id;
    }

    public void setTbl_store_id(int tbl_store_id) {
        this.tbl_store_id = tbl_store_id;
    }
}
