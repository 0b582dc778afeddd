/*
 * Address model used both in intents, through JsonParcelable's Gson JSON, and as the body of
 * createAddress; the constructor builds a new one with id 0.
 */
package ir.brisaria.store.Model;

/**
 * A user's address. select is the choice made in the address list and is not sent by the server.
 */
public class Address extends JsonParcelable {
    /**
     * Android finds this static CREATOR to rebuild an Address from a parcel; it parses the JSON
     * string that writeToParcel wrote.
     */
    public static final Creator<Address> CREATOR = creator(Address.class);

    private int id;
    private String name;
    private String address;
    private String detail;
    private String phone;
    private int tbl_user_id;
    /**
     * Gson writes every non-transient field, so select also goes into the parcel and into the
     * request body.
     */
    private boolean select;

    public Address(String name, String address, String detail, String phone, int tbl_user_id) {
        this.name = name;
        this.address = address;
        this.detail = detail;
        this.phone = phone;
        this.tbl_user_id = tbl_user_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getPhone() {
        return phone;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
