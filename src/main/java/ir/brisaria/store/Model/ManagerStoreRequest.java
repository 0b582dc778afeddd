/*
 * Holds a store id, a user id and a confirm value as plain ints, set together by the constructor.
 */
package ir.brisaria.store.Model;

public class ManagerStoreRequest {
    private int tbl_store_id;
    private int tbl_user_id;
    private int confirm;

    /**
     * All three parameters are ints, so a swapped store id and user id would still compile; keep
     * the argument order.
     */
    public ManagerStoreRequest(int tbl_store_id, int tbl_user_id, int confirm) {
        this.tbl_store_id = tbl_store_id;
        this.tbl_user_id = tbl_user_id;
        this.confirm = confirm;
    }

    public int getTbl_store_id() {
        return tbl_store_id;
    }

    public void setTbl_store_id(int tbl_store_id) {
        this.tbl_store_id = tbl_store_id;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public void setTbl_user_id(int tbl_user_id) {
        this.tbl_user_id = tbl_user_id;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }
}
