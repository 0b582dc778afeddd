/*
 * Holds the products that one store's customer put into a cart, and is parcelled as Gson JSON
 * through JsonParcelable.
 */
package ir.brisaria.store.Model;

import java.util.ArrayList;

/**
 * One store's cart. Carts are equal when their stores have the same id, so a store has one cart.
 */
public class Cart extends JsonParcelable {
    public static final Creator<Cart> CREATOR = creator(Cart.class);

    private Store store;
    private ArrayList<Store.CategoriesBean.ProductsBean> products;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public ArrayList<Store.CategoriesBean.ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Store.CategoriesBean.ProductsBean> products) {
        this.products = products;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cart)) return false;
        Cart cart = (Cart) o;
        // A cart with no store equals only itself. For example, two carts of store id 7 are equal
        // whatever products they hold.
        return store != null && cart.store != null && store.getId() == cart.store.getId();
    }

    @Override
    public int hashCode() {
        // Matches equals: carts of the same store id hash alike, and carts without a store hash to
        // 0.
        return store == null ? 0 : store.getId();
    }
}
