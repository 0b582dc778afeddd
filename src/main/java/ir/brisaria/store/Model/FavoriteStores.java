package ir.brisaria.store.Model;

/**
 * Two favourites are equal, and hash alike, when their user id and store id match. The row id and
 * the attached Store are ignored.
 */
public class FavoriteStores {
    private int id;
    private int tbl_user_id;
    private int tbl_store_id;


    private Store store;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FavoriteStores that = (FavoriteStores) o;
        if (tbl_user_id != that.tbl_user_id) return false;
        return tbl_store_id == that.tbl_store_id;
    }

    @Override
    public int hashCode() {
        return 31 * tbl_user_id + tbl_store_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public void setTbl_user_id(int tbl_user_id) {
        this.tbl_user_id = tbl_user_id;
    }

    public int getTbl_store_id() {
        return tbl_store_id;
    }

    public void setTbl_store_id(int tbl_store_id) {
        this.tbl_store_id = tbl_store_id;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
