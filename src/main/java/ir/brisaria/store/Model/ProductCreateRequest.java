/*
 * Holds five values, name, price and price_takhfif as strings and state and tbl_category_id as
 * ints, all set together by the constructor and read or changed one at a time.
 */
package ir.brisaria.store.Model;

public class ProductCreateRequest {
    private String name;
    private String price;
    private String price_takhfif;
    private int state;
    private int tbl_category_id;

    /**
     * Prices are kept as the given strings with no parsing, so any number format passes on
     * unchanged; the two price strings share a type and must not be swapped.
     */
    public ProductCreateRequest(String name, String price, String price_takhfif, int state, int tbl_category_id) {
        this.name = name;
        this.price = price;
        this.price_takhfif = price_takhfif;
        this.state = state;
        this.tbl_category_id = tbl_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_takhfif() {
        return price_takhfif;
    }

    public void setPrice_takhfif(String price_takhfif) {
        this.price_takhfif = price_takhfif;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTbl_category_id() {
        return tbl_category_id;
    }

    public void setTbl_category_id(int tbl_category_id) {
        this.tbl_category_id = tbl_category_id;
    }
}
