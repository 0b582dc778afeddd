/*
 * Tests of the main screen: each one signs in the seeded user, builds MainActivity, and waits
 * until the home list has an adapter and no dialog is showing before it reads the rows. Tabs are
 * switched by clicking the bottom-bar views. The city and delivery filters are driven through
 * their dialogs, and other cases change the server's tables, the saved token or the network state
 * before the screen is built. The screen's activity and controller are kept in fields because
 * homeRows reads main and the rebuild test needs the controller.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.brisaria.store.Acitivty.SearchActivity;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 and 3: the main screen with its tabs, and home with its filters and notices. */
public class MainTest extends AppTest {

    /**
     * Always the current activity instance; after a recreate it must be replaced, because homeRows
     * searches this instance.
     */
    private MainActivity main;
    /**
     * The controller from openHome, kept so that recreate() can rebuild the same screen as a
     * configuration change would.
     */
    private ActivityController<MainActivity> screen;

    private List<View> openHome() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        return homeRows();
    }

    private List<View> homeRows() {
        // A showing dialog means loading is still in progress; the list only counts as ready once
        // it has an adapter and the latest dialog has closed.
        waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.homefrag_recycelrview);
            return list != null && list.getAdapter() != null && !dialog().isShowing();
        });
        return rows(main.findViewById(R.id.homefrag_recycelrview));
    }

    @Test
    public void mainScreenLoadsTheUserAndSwitchesTabs() throws Exception {
        signIn("09120000001", "12345678");
        List<View> rows = openHome();
        assertEquals(3, rows.size());
        // Each row's texts come out one line per TextView, so the assertion pins the order of
        // name, address and state inside the first store row.
        assertTrue(texts(rows.get(0)).startsWith("سوپرمارکت ستاره\nآدرس: تهران، خیابان آزادی، پلاک ۵\nباز"));
        assertTrue(texts(rows.get(1)).contains("بسته"));

        // The cart tab shows a tab layout whose two tab titles appear as consecutive lines; the
        // profile tab shows the user name taken from the saved user record.
        click(main.getWindow().getDecorView(), R.id.l_item_cart);
        assertTrue(texts(main.findViewById(R.id.tabLayout)).contains("سبد خرید\nسفارشات فعال"));
        click(main.getWindow().getDecorView(), R.id.l_item_profile);
        assertEquals("علی رضایی", text(main.getWindow().getDecorView(), R.id.txtUserName));
        click(main.getWindow().getDecorView(), R.id.l_item_home);
        // Going back to home must load the same three seeded stores again.
        assertEquals(3, homeRows().size());
    }

    @Test
    public void everyTabSurvivesTheScreenBeingRebuilt() throws Exception {
        signIn("09120000001", "12345678");
        openHome();
        // Home is clicked last, so the loop covers a rebuild from each of the three tabs.
        for (int tab : new int[]{R.id.l_item_cart, R.id.l_item_profile, R.id.l_item_home}) {
            click(main.getWindow().getDecorView(), tab);
            // recreate() returns a new activity, so main is reassigned. The test expects the home
            // list with three rows after every rebuild, whichever tab was chosen before.
            main = screen.recreate().get();
            assertEquals(3, homeRows().size());
        }
    }

    @Test
    public void homeShowsNoStoresWhenTheServerFails() throws Exception {
        signIn("09120000001", "12345678");
        // A row the server can't read makes it answer the store list with an error.
        server.table("stores").add(JsonParser.parseString("{id:9,tbl_city_id:'?'}"));
        assertEquals(0, openHome().size());
        // With no stores, the empty list comes with the 404 label made visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt404).getVisibility());
    }

    @Test
    public void anExpiredTokenLogsInAgain() throws Exception {
        signIn("09120000001", "12345678");
        // signIn also saved login_user. Only the token is replaced, so the test can check that the
        // app obtained a new token and kept the user record, which still carries the phone number.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "token", "expired");
        openHome();
        assertNotEquals("expired", pref("token"));
        assertTrue(((String) pref("user")).contains("09120000001"));
    }

    @Test
    public void offlineShowsAnAlert() throws Exception {
        signIn("09120000001", "12345678");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection for the
        // activity that is built next.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("اتصال اینترنت برقرار نیست"));
        // Offline, the home fragment's list is never created, so findViewById returns null.
        assertEquals(null, main.findViewById(R.id.homefrag_recycelrview));
    }

    @Test
    public void homeFiltersByCityAndFreeDelivery() throws Exception {
        signIn("09120000001", "12345678");
        openHome();
        click(main.getWindow().getDecorView(), R.id.consCity);
        View cityDialog = dialog().getWindow().getDecorView();
        ((Spinner) cityDialog.findViewById(R.id.spinner_ostan)).setSelection(1);
        // The city spinner is only filled after that request returns, so the test waits for its
        // count of 2 before filtering.
        waitFor(() -> ((Spinner) cityDialog.findViewById(R.id.spinner_city)).getCount() == 2);
        click(cityDialog, R.id.btnFilter);
        List<View> rows = homeRows();
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).contains("میوه فروشی باغ"));
        // The city filter leaves one store and writes the chosen city into the header label.
        assertEquals("شهر اصفهان", text(main.getWindow().getDecorView(), R.id.txtCity));

        click(main.getWindow().getDecorView(), R.id.consCity);
        // The all-cities button clears the city filter, so the three seeded stores come back.
        click(dialog().getWindow().getDecorView(), R.id.btnAllcity);
        assertEquals(3, homeRows().size());

        click(main.getWindow().getDecorView(), R.id.imgFilter);
        View filter = dialog().getWindow().getDecorView();
        ((CheckBox) filter.findViewById(R.id.checkboxPeyk)).setChecked(true);
        click(filter, R.id.btnFilter);
        rows = homeRows();
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).contains("نانوایی سنتی"));

        click(main.getWindow().getDecorView(), R.id.imgSearch);
        // Search is opened with the extra "from" set to "store".
        assertEquals("store", started(SearchActivity.class).getIntent().getStringExtra("from"));
    }

    @Test
    public void homeTellsOfANewOrderSinceTheLastVisit() throws Exception {
        signIn("09120000001", "12345678");
        openHome();
        main.finish();
        // The copy is deep so that changing its id does not change the seeded order it was copied
        // from; id 3 makes it an order the earlier visit had not seen.
        JsonObject order = server.table("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", 3);
        server.table("orders").add(order);
        // A new activity is built after the first one finished, so the check for new orders runs
        // again on this visit.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("سفارش جدیدی برای شما ثبت شده است"));
    }
}
