/*
 * Tests of the cart, ordering and order lists against the seeded server data. Carts are written
 * straight into the "carts" preference by addToCart, using the server's own store records.
 * ordersTab then opens the main screen and switches to the cart tab, whose rows and active-order
 * list the tests click through. Activities started by the app are rebuilt with started(), and
 * results for startActivityForResult are delivered back by hand with receiveResult. After each
 * action the tests check toasts, preference contents and the rows the server's tables gained or
 * changed.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.brisaria.store.Acitivty.FactorActiveorderActivity;
import ir.brisaria.store.Acitivty.FactorActivity;
import ir.brisaria.store.Acitivty.OrderActivity;
import ir.brisaria.store.Acitivty.Profile.AddEditAddressActivity;
import ir.brisaria.store.Acitivty.Profile.AddressActivity;
import ir.brisaria.store.Acitivty.Profile.ListOrdersActivity;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 8: the cart, ordering, and active orders and my orders. */
public class OrdersTest extends AppTest {

    /**
     * Set by ordersTab; cartRows reads the cart list from this activity.
     */
    private MainActivity main;

    @Before
    public void signInFirst() throws Exception {
        // Every test here runs as the seeded user, so the carts, orders and addresses belong to
        // that account.
        signIn("09120000001", "12345678");
    }

    /** Puts count of each named product of the store into the saved carts, as the store page does. */
    private void addToCart(int storeId, String name, int count) throws Exception {
        // The store record, with its categories and products, is fetched synchronously, so the
        // cart holds the same data the store page would get.
        Store store = RetrofitInit.intialize().create(APIInterface.class).showStore(storeId + "", "").execute().body();
        // With no saved carts, pref returns "" and Gson yields null, so a new Carts is started.
        Carts carts = new Gson().fromJson((String) pref("carts"), Carts.class);
        if (carts == null) carts = new Carts();
        for (Store.CategoriesBean category : store.getCategories())
            for (Store.CategoriesBean.ProductsBean product : category.getProducts())
                if (product.getName().equals(name)) {
                    product.setNumber(count);
                    carts.AddOrChangeProductToCart(store, product);
                }
        // Carts accumulate across calls, because each call reads the saved JSON, changes it and
        // writes it back.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "carts", new Gson().toJson(carts));
    }

    private View ordersTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home must finish loading before the tab switch, or its loading dialog could still be
        // showing when the cart tab is waited on.
        waitFor(() -> main.findViewById(R.id.homefrag_recycelrview) != null && !dialog().isShowing());
        click(main.getWindow().getDecorView(), R.id.l_item_cart);
        waitFor(() -> main.findViewById(R.id.rvActiveOrders) != null && !dialog().isShowing());
        return main.getWindow().getDecorView();
    }

    private List<View> cartRows() {
        return rows(main.findViewById(R.id.rvCart));
    }

    @Test
    public void cartChecksMinimumAndOpenStoreThenOrdersFromTheInvoice() throws Exception {
        addToCart(1, "دوغ", 1);
        addToCart(2, "نان بربری", 2);
        // The field is removed before the third store is fetched, so that store's cart copy lacks
        // it and its row shows a different delivery text from the first two.
        server.table("stores").get(2).getAsJsonObject().remove("peyk_stable");
        addToCart(3, "سیب", 1);
        ordersTab();
        List<View> carts = cartRows();
        assertEquals(3, carts.size());
        // On the first row the delivery value is 5,000 and the total is 13,000, which leaves 8,000
        // for the one item.
        assertEquals("5,000 تومان", text(carts.get(0), R.id.txtNumber));
        assertEquals("13,000 تومان", text(carts.get(0), R.id.txtPriceAll));
        assertEquals("رایگان", text(carts.get(1), R.id.txtNumber));
        assertEquals("نامشخص", text(carts.get(2), R.id.txtNumber));
        assertEquals("30,000 تومان", text(carts.get(2), R.id.txtPriceAll));

        click(carts.get(0), R.id.txtSendOrder);
        // One item of 8,000 is under the store's minimum of 20000, so sending is refused with the
        // minimum-order toast.
        assertEquals("محدودیت سفارش از این فروشگاه 20000 تومان است", ShadowToast.getTextOfLatestToast());
        click(carts.get(1), R.id.txtSendOrder);
        // The second store is refused for being closed, even though it delivers for free.
        assertEquals("فروشگاه بسته است", ShadowToast.getTextOfLatestToast());

        click(carts.get(0), R.id.txtSeeFactor);
        FactorActivity invoice = started(FactorActivity.class);
        List<View> lines = rows(invoice.findViewById(R.id.rv));
        assertEquals("1", text(lines.get(0), R.id.txtNumber));
        click(invoice.getWindow().getDecorView(), R.id.btnSendOrder);
        assertEquals("محدودیت سفارش از این فروشگاه 20000 تومان است", ShadowToast.getTextOfLatestToast());
        click(lines.get(0), R.id.imgAdd);
        // Two more adds take the count from 1 to 3, so 3 × 8,000 = 24,000 clears the 20,000
        // minimum.
        click(lines.get(0), R.id.imgAdd);
        click(invoice.getWindow().getDecorView(), R.id.btnSendOrder);
        OrderActivity order = started(OrderActivity.class);
        assertEquals("24,000 تومان", text(order.getWindow().getDecorView(), R.id.txtpriceSum));
        // The total of 29,000 is the 24,000 item sum plus the same 5,000 shown on the cart row.
        assertEquals("29,000 تومان", text(order.getWindow().getDecorView(), R.id.txtPriceAll));
    }

    @Test
    public void cartIsDeletedAfterConfirmation() throws Exception {
        addToCart(1, "ماست", 1);
        ordersTab();
        click(cartRows().get(0), R.id.txtDeleteCart);
        click(dialog().getWindow().getDecorView(), R.id.btnBack);
        // btnBack dismisses the confirmation without deleting, so one cart is still saved.
        assertEquals(1, new Gson().fromJson((String) pref("carts"), Carts.class).getCarts().size());
        click(cartRows().get(0), R.id.txtDeleteCart);
        click(dialog().getWindow().getDecorView(), R.id.btnLogin);
        // btnLogin confirms the delete; the saved carts become empty and the list is redrawn with
        // no rows.
        assertEquals(0, new Gson().fromJson((String) pref("carts"), Carts.class).getCarts().size());
        assertEquals(0, cartRows().size());
    }

    private OrderActivity orderScreen() throws Exception {
        // The items join whatever store 1's cart already holds, so in the cash test the invoice
        // has two lines: the drink first, then two of this item.
        addToCart(1, "ماست", 2);
        ordersTab();
        click(cartRows().get(0), R.id.txtSendOrder);
        return started(OrderActivity.class);
    }

    @Test
    public void cashOrderNeedsAnAddressThenSendsOrderAndInvoice() throws Exception {
        addToCart(1, "نوشابه", 1);
        OrderActivity order = orderScreen();
        View screen = order.getWindow().getDecorView();
        click(screen, R.id.btnAdd);
        // Submitting before an address is chosen only shows the address toast, and nothing is
        // sent.
        assertEquals("آدرس را انتخاب کنید", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.txtChangeAddress);
        // The address picker is started for a result; its intent is used to build AddressActivity
        // directly.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        waitFor(() -> ((RecyclerView) addresses.findViewById(R.id.rv)).getAdapter() != null);
        List<View> rows = rows(addresses.findViewById(R.id.rv));
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        click(addresses.getWindow().getDecorView(), R.id.btnChoose);
        // Robolectric does not route the picker's result back on its own, so the result intent is
        // handed to the order screen manually.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("تهران، خیابان آزادی، پلاک ۱۰ واحد ۲", text(screen, R.id.txtChangeAddressress));

        ((EditText) order.findViewById(R.id.edtDetailAddress)).setText("زنگ دوم");
        click(screen, R.id.btnAdd);
        // The order screen finishes only after the server has accepted the order, so the waits are
        // needed before the checks that follow.
        waitFor(order::isFinishing);
        assertEquals("سفارش ثبت شد و از قسمت سفارشات فعال قابل مشاهده خواهد بود", ShadowToast.getTextOfLatestToast());
        // The two seeded orders come first, so index 2 is the new order, and its id of 3 is what
        // its invoice lines point to.
        JsonObject sent = server.table("orders").get(2).getAsJsonObject();
        assertEquals("زنگ دوم", sent.get("disc").getAsString());
        assertEquals("50000", sent.get("amount").getAsString());
        assertEquals(1, sent.get("tbl_address_id").getAsInt());
        // Rows 3 and 4 of the factors table are the new order's two lines, in cart order: the
        // first at 10000, the second with count 2.
        JsonObject line = server.table("factors").get(3).getAsJsonObject();
        assertEquals(3, line.get("tbl_order_id").getAsInt());
        assertEquals("10000", line.get("price").getAsString());
        assertEquals("2", server.table("factors").get(4).getAsJsonObject().get("count").getAsString());
        // A successful order clears the saved cart.
        assertEquals(0, new Gson().fromJson((String) pref("carts"), Carts.class).getCarts().size());

        // In My Orders the new order is the third row, and its invoice shows the price formatted
        // as 10,000.
        click(myOrders().get(2), R.id.txtSeeFactor);
        List<View> lines = rows(started(FactorActiveorderActivity.class).findViewById(R.id.rv));
        assertEquals("نوشابه", text(lines.get(0), R.id.txtName));
        assertEquals("10,000", text(lines.get(0), R.id.txtPriceNumber));
    }

    @Test
    public void noCashStoreSendsTheOrderToTheGatewayWhichAnswersUnpaid() throws Exception {
        // Turning off cash on store 1, the store that orderScreen orders from, sends the order to
        // the payment gateway path.
        server.table("stores").get(0).getAsJsonObject().addProperty("pay_naghd", 0);
        OrderActivity order = orderScreen();
        click(order.getWindow().getDecorView(), R.id.txtChangeAddress);
        // Here the address result is built straight from the server's first address record instead
        // of going through the picker.
        Intent chosen = new Intent().putExtra("address", new Gson().fromJson(server.table("addresses").get(0), ir.brisaria.store.Model.Address.class));
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        click(order.getWindow().getDecorView(), R.id.btnAdd);
        assertTrue(order.isFinishing());

        // The gateway launch is a plain intent, which the package manager resolves back to
        // OrderActivity, so the app also handles the gateway's return.
        Intent gateway = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(gateway, 0).activityInfo.name);
        OrderActivity back = Robolectric.buildActivity(OrderActivity.class, gateway).setup().get();
        assertEquals("خطا در انجام تراکنش بعدا مجدد تلاش کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(back.isFinishing());
        // The unpaid return shows the transaction error, finishes the screen and adds no order
        // row; the table still holds its two seeded orders.
        assertEquals(2, server.table("orders").size());
    }

    @Test
    public void activeOrdersShowInvoiceAndAddressAndCancelWithAReason() throws Exception {
        View root = ordersTab();
        List<View> orders = rows(main.findViewById(R.id.rvActiveOrders));
        assertEquals(1, orders.size());
        View row = orders.get(0);
        assertEquals("ثبت شده", text(row, R.id.txtState));
        assertEquals("نقدی", text(row, R.id.txtTypePay));
        // The active order is the seeded one from store 1, with a total of 37,000 and cash
        // payment.
        assertEquals("37,000 تومان", text(row, R.id.txtPriceAll));
        assertEquals("سوپرمارکت ستاره", text(row, R.id.txtName));

        click(row, R.id.txtSeeFactor);
        FactorActiveorderActivity invoice = started(FactorActiveorderActivity.class);
        List<View> lines = rows(invoice.findViewById(R.id.rv));
        assertEquals(2, lines.size());
        assertEquals("شیر", text(lines.get(0), R.id.txtName));
        assertEquals("1 عدد", text(lines.get(0), R.id.txtNumber1));

        click(row, R.id.txtAddressUser);
        AddEditAddressActivity address = started(AddEditAddressActivity.class);
        assertEquals("واحد ۲", text(address.getWindow().getDecorView(), R.id.edtDetail));
        // The address opens in the edit screen with its detail filled in, but the address field is
        // disabled, so it can only be viewed.
        assertFalse(address.findViewById(R.id.edtAddress).isEnabled());

        click(row, R.id.txtCancel);
        View cancel = dialog().getWindow().getDecorView();
        click(cancel, R.id.btnLogin);
        // Confirming the cancel with an empty reason only shows a toast asking for the reason.
        assertEquals("دلیل خود را بنویسید", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.edtDetailAddress)).setText("دیر شد");
        click(cancel, R.id.btnLogin);
        waitForToast("سفارش لغو شد");
        // After the cancel the list is reloaded; the wait holds until it is visible again and
        // empty.
        waitFor(() -> main.findViewById(R.id.rvActiveOrders).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.rvActiveOrders)).getAdapter().getItemCount() == 0);
        JsonObject cancelled = server.table("orders").get(0).getAsJsonObject();
        // The cancelled order gets state "5" and the reason stored in disc, and it keeps its store
        // id of 1.
        assertEquals("5", cancelled.get("state").getAsString());
        assertEquals("دیر شد", cancelled.get("disc").getAsString());
        assertEquals(1, cancelled.get("tbl_store_id").getAsInt());
    }

    private List<View> myOrders() {
        User user = new Gson().fromJson((String) pref("user"), User.class);
        // The list screen takes the user's data from the saved user record as the "user" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListOrdersActivity.class).putExtra("user", user.getData());
        ListOrdersActivity list = Robolectric.buildActivity(ListOrdersActivity.class, intent).setup().get();
        // Rows exist only after the orders request returns and the adapter is set.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rvActiveOrders)).getAdapter() != null);
        return rows(list.findViewById(R.id.rvActiveOrders));
    }

    @Test
    public void myOrdersListsAllOrdersWithoutCancel() {
        List<View> orders = myOrders();
        // My Orders shows both seeded orders, including the delivered one paid on credit.
        assertEquals(2, orders.size());
        assertEquals("تحویل داده شده", text(orders.get(1), R.id.txtState));
        assertEquals("اعتباری", text(orders.get(1), R.id.txtTypePay));
        // No cancel button is shown in this list, even for the order that is still active.
        assertEquals(View.GONE, orders.get(0).findViewById(R.id.txtCancel).getVisibility());
        // Loading the list raises no toast at all, so any error message would fail here.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
