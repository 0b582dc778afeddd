/*
 * An order as indexOrder and createOrder return it, with its address and invoice lines. It is not
 * Parcelable itself: saved lists are read back from JSON through Gson, and only its FactorsBean
 * lines go into intents.
 */
package ir.brisaria.store.Model;

import java.util.ArrayList;

/**
 * An order with its address and invoice lines. Orders are equal when their ids are.
 */
public class Order {
    private int id;
    private String date;
    private String disc;
    private String peyk;
    private int peyk_type;
    private String pay_type;
    private String state;
    private int tbl_user_id;
    private int tbl_store_id;
    private Address address;
    private ArrayList<FactorsBean> factors;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDisc() {
        return disc;
    }

    public String getPeyk() {
        return peyk;
    }

    public int getPeyk_type() {
        return peyk_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getState() {
        return state;
    }

    public int getTbl_user_id() {
        return tbl_user_id;
    }

    public int getTbl_store_id() {
        return tbl_store_id;
    }

    public Address getAddress() {
        return address;
    }

    public ArrayList<FactorsBean> getFactors() {
        return factors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Order)) return false;
        // Only the id counts, so the same order fetched again with a new state still matches, for
        // example in contains or indexOf over a saved list.
        return id == ((Order) o).id;
    }

    @Override
    public int hashCode() {
        // Uses the id itself, so hash-based sets agree with equals.
        return id;
    }

    /**
     * An invoice line: count of a product at the price it was ordered for.
     */
    public static class FactorsBean extends JsonParcelable {
        public static final Creator<FactorsBean> CREATOR = creator(FactorsBean.class);

        private int id;
        /**
         * Count and price stay strings as they arrive. Constant.CommaPrice adds thousands
         * separators and returns the text unchanged when it is not a whole number.
         */
        private String count;
        private String price;
        private Store.CategoriesBean.ProductsBean product;

        public String getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public Store.CategoriesBean.ProductsBean getProduct() {
            return product;
        }
    }
}
