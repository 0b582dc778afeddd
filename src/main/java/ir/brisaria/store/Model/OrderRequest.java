/*
 * Holds one order's values and a Store, and can be packed into and rebuilt from an Android Parcel
 * so it can pass between components. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR is what the platform calls to rebuild an instance.
 * Equality and hashing rest on tbl_store_id alone, so lists and sets treat orders for the same
 * store as one.
 */
package ir.brisaria.store.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRequest implements Parcelable {
    String date;
    String amount;
    String disc;
    String peyk;
    String peyk_type;
    String pay_type;
    String price;
    String state;
    String refID;
    int tbl_address_id, tbl_user_id, tbl_store_id;

    Store store;


    /**
     * Sets only the state; every other String and the store stay null and the three ids stay 0.
     */
    public OrderRequest(String state) {
        this.state = state;
    }

    /**
     * refID is not a parameter here, so it stays null until setRefID is called.
     */
    public OrderRequest(String date, String amount, String disc, String peyk, String peyk_type, String pay_type, String price, String state, int tbl_address_id, int tbl_user_id, int tbl_store_id, Store store) {
        this.date = date;
        this.amount = amount;
        this.disc = disc;
        this.peyk = peyk;
        this.peyk_type = peyk_type;
        this.pay_type = pay_type;
        this.price = price;
        this.state = state;
        this.tbl_address_id = tbl_address_id;
        this.tbl_user_id = tbl_user_id;
        this.tbl_store_id = tbl_store_id;
        this.store = store;
    }


    /**
     * Reads fields in the exact order writeToParcel wrote them; a change to one method must be
     * made in the other or values land in the wrong fields.
     */
    protected OrderRequest(Parcel in) {
        date = in.readString();
        amount = in.readString();
        disc = in.readString();
        peyk = in.readString();
        peyk_type = in.readString();
        pay_type = in.readString();
        price = in.readString();
        state = in.readString();
        refID = in.readString();
        tbl_address_id = in.readInt();
        tbl_user_id = in.readInt();
        tbl_store_id = in.readInt();
        // Store's class loader is passed so the nested Store can be found and rebuilt.
        store = in.readParcelable(Store.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(disc);
        dest.writeString(peyk);
        dest.writeString(peyk_type);
        dest.writeString(pay_type);
        dest.writeString(price);
        dest.writeString(state);
        dest.writeString(refID);
        dest.writeInt(tbl_address_id);
        dest.writeInt(tbl_user_id);
        dest.writeInt(tbl_store_id);
        // Written last to match the read order; the flags are passed on to the Store's own
        // writing.
        dest.writeParcelable(store, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OrderRequest> CREATOR = new Creator<OrderRequest>() {
        @Override
        public OrderRequest createFromParcel(Parcel in) {
            return new OrderRequest(in);
        }

        @Override
        public OrderRequest[] newArray(int size) {
            return new OrderRequest[size];
        }
    };

    /**
     * Only tbl_store_id counts: two orders with different dates and prices but store id 5 are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderRequest that = (OrderRequest) o;
        return tbl_store_id == that.tbl_store_id;
    }

    /**
     * Returns the store id itself, so the two orders above both hash to 5, consistent with equals.
     */
    @Override
    public int hashCode() {
        return tbl_store_id;
    }

    public String getRefID() {
        return refID;
    }

    public void setRefID(String refID) {
        this.refID = refID;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPeyk() {
        return peyk;
    }

    public void setPeyk(String peyk) {
        this.peyk = peyk;
    }

    public String getPeyk_type() {
        return peyk_type;
    }

    public void setPeyk_type(String peyk_type) {
        this.peyk_type = peyk_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTbl_address_id() {
        return tbl_address_id;
    }

    public void setTbl_address_id(int tbl_address_id) {
        this.tbl_address_id = tbl_address_id;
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
}
