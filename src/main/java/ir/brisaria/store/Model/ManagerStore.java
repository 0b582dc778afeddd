package ir.brisaria.store.Model;

/**
 * A store-manager row: the user manages the store once confirm is 1. The same rows come inside a
 * user as managestores.
 */
public class ManagerStore {
    private int id;
    private int tbl_user_id;
    private int tbl_store_id;
    private int confirm;

    public int getId() {
        return id;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public int getTbl_store_id() {
        return tbl_store_id;
    }

    public int getConfirm() {
        return confirm;
    }
}
