/*
 * Carries five string values together, all set by one constructor and then read or replaced one at
 * a time; nothing is checked or converted.
 */
package ir.brisaria.store.Model;

public class FactorRequest {
    private String count_product;
    private String products_id;
    private String counts;
    private String prices;
    private String orders_id;

    /**
     * Parameters are stored as given in the order count_product, products_id, counts, prices,
     * orders_id, and since all five are Strings a swapped argument would still compile, so callers
     * must keep exactly this order.
     */
    public FactorRequest(String count_product, String products_id, String counts, String prices, String orders_id) {
        this.count_product = count_product;
        this.products_id = products_id;
        this.counts = counts;
        this.prices = prices;
        this.orders_id = orders_id;
    }

    public String getCount_product() {
        return count_product;
    }

    public void setCount_product(String count_product) {
        this.count_product = count_product;
    }

    public String getProducts_id() {
        return products_id;
    }

    public void setProducts_id(String products_id) {
        this.products_id = products_id;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }
}
