/*
 * Unit-tests the cart model and price helpers without any screen. Carts groups products into one
 * Cart per store id, and Constant computes price sums, the delivery fee and the minimum-order
 * check and formats prices with CommaPrice. Stores and products are built from JSON with Gson, so
 * fields the JSON leaves out keep Gson's defaults. limitCheck reads the cart saved in preferences
 * under carts, so that test saves the carts first.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart's rules that the cart, invoice and ordering rest on: keeping, fees, sums, minimums. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Store store(String json) {
        return new Gson().fromJson(json, Store.class);
    }

    /**
     * Prices are JSON strings; a null discount writes JSON null, while an empty string stays
     * empty. The count is set after parsing.
     */
    private static Store.CategoriesBean.ProductsBean product(int id, String price, String discount, int number) {
        Store.CategoriesBean.ProductsBean product = new Gson().fromJson(
                "{id:" + id + ",price:'" + price + "',price_takhfif:" + (discount == null ? "null" : "'" + discount + "'") + "}",
                Store.CategoriesBean.ProductsBean.class);
        product.setNumber(number);
        return product;
    }

    @Test
    public void cartsKeepOneCartPerStoreAndDropEmptiedOnes() {
        Carts carts = new Carts();
        carts.AddOrChangeProductToCart(store("{id:1}"), product(5, "1000", null, 1));
        // The same id with another name still matches store 1's cart, and product 5's count
        // becomes 3 rather than 4, so adding sets the count.
        carts.AddOrChangeProductToCart(store("{id:1,name:'renamed'}"), product(5, "1000", null, 3));
        carts.AddOrChangeProductToCart(store("{id:2}"), product(6, "1000", null, 1));
        assertEquals(2, carts.getCarts().size());
        Cart first = carts.getCart(store("{id:1}"));
        assertEquals(1, first.getProducts().size());
        assertEquals(3, first.getProducts().get(0).getNumber());
        // The updated cart keeps its first place in the list.
        assertSame(first, carts.getCarts().get(0));

        // A count of 0 removes the product, and the emptied cart is dropped, leaving only store
        // 2's cart.
        carts.AddOrChangeProductToCart(store("{id:1}"), product(5, "1000", null, 0));
        assertEquals(1, carts.getCarts().size());
        assertEquals(2, carts.getCarts().get(0).getStore().getId());
    }

    @Test
    public void deliveryFeeAndSum() {
        Constant constant = new Constant();
        Cart cart = new Cart();
        java.util.ArrayList<Store.CategoriesBean.ProductsBean> products = new java.util.ArrayList<>();
        products.add(product(1, "15000", "12000", 2));
        products.add(product(2, "8000", "", 1));
        cart.setProducts(products);
        // The discount price wins when present and an empty one falls back to price: 12000 × 2 +
        // 8000 × 1 = 32000.
        assertEquals(32000, constant.getpriceSum(products));

        cart.setStore(store("{peyk_free:1,peyk_stable:'5000'}"));
        // peyk_free 1 makes delivery free, whatever the fixed fee.
        assertEquals(0, constant.getPeyk(cart));
        cart.setStore(store("{peyk_shart:'30000',peyk_stable:'5000'}"));
        // The sum 32000 reaches the 30000 threshold, so delivery is free.
        assertEquals(0, constant.getPeyk(cart));
        cart.setStore(store("{peyk_shart:'40000',peyk_stable:'5000'}"));
        // 32000 is below 40000, so the fixed 5000 applies.
        assertEquals(5000, constant.getPeyk(cart));
        cart.setStore(store("{peyk_shart:'40000'}"));
        // With no fixed fee given, the fee is -1.
        assertEquals(-1, constant.getPeyk(cart));
    }

    @Test
    public void minimumOrderIsCheckedOnTheSavedCart() {
        Carts carts = new Carts();
        // One product at its discount price of 12000 in store 1's cart, saved as JSON under carts.
        carts.AddOrChangeProductToCart(store("{id:1}"), product(1, "15000", "12000", 1));
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "carts", new Gson().toJson(carts));
        Constant constant = new Constant();
        // A limit of 12000 passes and 12001 fails, so the check is sum ≥ limit.
        assertTrue(constant.limitCheck(RuntimeEnvironment.getApplication(), store("{id:1,limit:'12000'}")));
        assertFalse(constant.limitCheck(RuntimeEnvironment.getApplication(), store("{id:1,limit:'12001'}")));
        // Store 2 has no cart, so its sum of 0 fails a limit of 1, while an empty limit passes.
        assertFalse(constant.limitCheck(RuntimeEnvironment.getApplication(), store("{id:2,limit:'1'}")));
        assertTrue(constant.limitCheck(RuntimeEnvironment.getApplication(), store("{id:2,limit:''}")));
    }

    @Test
    public void pricesGetThousandsSeparators() {
        // Digits are grouped in threes from the right; shorter and non-numeric strings come back
        // unchanged.
        assertEquals("1,234,567", Constant.CommaPrice("1234567"));
        assertEquals("950", Constant.CommaPrice("950"));
        assertEquals("نامشخص", Constant.CommaPrice("نامشخص"));
    }
}
