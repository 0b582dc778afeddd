/*
 * Keeps carts, one looked up per store, and edits their products: AddOrChangeProductToCart gets a
 * cart through getCart, changes its product list, and passes it to submitChange to be stored or
 * dropped.
 */
package ir.brisaria.store.Model;

import java.util.ArrayList;

public class Carts {
    ArrayList<Cart> carts;


    public void submitChange(Cart cart) {

        if (carts.contains(cart))
            carts.set(carts.indexOf(cart), cart);
        else carts.add(cart);

        // A null product list keeps the cart; only an empty list removes it, for example after the
        // last product is given number 0.
        if (cart.getProducts() != null) {
            if (cart.getProducts().size() == 0)
                carts.remove(cart);
        }

    }

    public Cart getCart(Store store) {
        Cart cart = new Cart();
        cart.setStore(store);
        if (carts == null)
            carts = new ArrayList<>();
        // The lookup goes through Cart.equals, so a stored cart is returned only when it equals
        // this new cart holding the same store.
        if (carts.contains(cart)) {
            cart = carts.get(carts.indexOf(cart));
        }
        return cart;
    }

    public void AddOrChangeProductToCart(Store store, Store.CategoriesBean.ProductsBean product) {
        Cart cart = getCart(store);

        if (cart.getProducts() == null)
            cart.setProducts(new ArrayList<>());
        ArrayList<Store.CategoriesBean.ProductsBean> products = cart.getProducts();
        if (product.getNumber() == 0)
            products.remove(product);
        else {
            if (products.contains(product)) {
                products.set(products.indexOf(product), product);
            } else products.add(product);
        }
        cart.setProducts(products);
        submitChange(cart);
    }


    public ArrayList<Cart> getCarts() {
        return carts;
    }

    public void setCarts(ArrayList<Cart> carts) {
        this.carts = carts;
    }
}
