/*
 * Drives the profile screen of the main activity and the screens it opens, checking what they show
 * and what they write to the server's tables and to preferences. Before each test, openProfile
 * signs in the first user, waits for the home list to exist and for the dialog to close, then taps
 * the profile tab and keeps the window's root view. Tests use the loaded, list and type helpers to
 * reach the screens they open. The address-picking tests skip the profile and use chooseAddress,
 * delete and checked, which open the address list in its order-choosing mode.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.brisaria.store.Acitivty.Profile.AddEditAddressActivity;
import ir.brisaria.store.Acitivty.Profile.AddUserActivity;
import ir.brisaria.store.Acitivty.Profile.AddressActivity;
import ir.brisaria.store.Acitivty.Profile.CommentsActivity;
import ir.brisaria.store.Acitivty.Profile.FavoriteStoreActivity;
import ir.brisaria.store.Acitivty.Profile.SeeInformationActivity;
import ir.brisaria.store.Acitivty.Profile.TakhfifActivity;
import ir.brisaria.store.Model.Address;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Register.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 15: the profile and the screens it opens. */
public class ProfileTest extends AppTest {

    /**
     * Root view of the main activity's window after the profile tab is tapped; every profile
     * widget is looked up through it, so it stays valid only for the main activity built in
     * openProfile.
     */
    private View profile;

    @Before
    public void openProfile() throws Exception {
        // Signing in comes before the main activity is built, so that activity starts with this
        // user's token and data already stored.
        signIn("09120000001", "12345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the tab before the home list exists, or while the dialog still covers the
        // window, could reach a screen that is not yet built.
        waitFor(() -> main.findViewById(R.id.homefrag_recycelrview) != null && !dialog().isShowing());
        click(main.getWindow().getDecorView(), R.id.l_item_profile);
        profile = main.getWindow().getDecorView();
    }

    /**
     * Returns the started activity of the given type once its rv list is either absent or has an
     * adapter, so screens without that list are not waited on at all.
     */
    private static <T extends Activity> T loaded(Class<T> type) {
        T activity = started(type);
        waitFor(() -> activity.findViewById(R.id.rv) == null || ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        return activity;
    }

    /**
     * Row views of the activity's rv list; the activity must have that list, since it is passed
     * straight to rows.
     */
    private static List<View> list(Activity activity) {
        return rows(activity.findViewById(R.id.rv));
    }

    /**
     * The id must belong to an EditText on this activity, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsTheUserAndExitSignsOut() throws Exception {
        assertEquals("09120000001", text(profile, R.id.txtUserPhone));
        // Backing out of the exit dialog with btnBack must leave the token set, so only btnLogin
        // in that dialog signs out.
        click(profile, R.id.txtExit);
        click(dialog().getWindow().getDecorView(), R.id.btnBack);
        assertFalse(((String) pref("token")).isEmpty());
        click(profile, R.id.txtExit);
        // Confirming clears token, user and login_user to empty strings and starts the register
        // screen with FLAG_ACTIVITY_CLEAR_TASK, so back cannot return to the signed-in screens.
        click(dialog().getWindow().getDecorView(), R.id.btnLogin);
        assertEquals("", pref("token"));
        assertEquals("", pref("user"));
        assertEquals("", pref("login_user"));
        Intent intent = started(RegisterActivity.class).getIntent();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The next user on this device is not told of their old orders as new ones.
        server.table("orders").add(JsonParser.parseString("{id:3,date:'1405/09/21 09:00:00',amount:'30000',peyk:'10000',"
                + "pay_type:'0',state:'1',tbl_address_id:2,tbl_user_id:2,tbl_store_id:3}"));
        // The second user signs in on the same preferences the first user left behind.
        signIn("09120000002", "87654321");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once the stored order list holds the order just added for user id 2; only
        // then is every dialog shown so far checked for the new-order notice text.
        waitFor(() -> ((String) pref("order_list")).contains("\"tbl_user_id\":2"));
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse(texts(shown.getWindow().getDecorView()).contains("سفارش جدیدی برای شما ثبت شده است"));
    }

    @Test
    public void editMyDetailsChecksAndSaves() {
        click(profile, R.id.txtSeeInformation);
        AddUserActivity edit = started(AddUserActivity.class);
        View screen = edit.getWindow().getDecorView();
        // The edit screen opens filled with the stored name, with the confirm box shown and
        // unticked.
        assertEquals("علی", text(screen, R.id.edtName));
        CheckBox confirm = edit.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertFalse(confirm.isChecked());

        // A name of a single space counts as empty, so saving is refused at once with a toast read
        // without waiting.
        type(edit, R.id.edtName, " ");
        click(screen, R.id.btnAdd);
        assertEquals("ورودی ها را پر کنید", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtName, "رضا");
        // Four characters is under the eight-character minimum, also refused on the spot.
        type(edit, R.id.edt_password, "1234");
        click(screen, R.id.btnAdd);
        assertEquals("رمز عبور باید حداقل 8 رقم باشد", ShadowToast.getTextOfLatestToast());
        // An empty password passes the local checks; the second user's phone is then turned down
        // by the server, so the toast is waited for.
        type(edit, R.id.edt_password, "");
        type(edit, R.id.edtPhone, "09120000002");
        click(screen, R.id.btnAdd);
        waitForToast("شماره موجود است");

        type(edit, R.id.edtPhone, "09120000001");
        confirm.setChecked(true);
        // With the user's own phone and the box ticked, saving finishes the screen.
        click(screen, R.id.btnAdd);
        waitFor(edit::isFinishing);
        assertEquals("اطلاعات ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        assertEquals("رضا", user.get("name").getAsString());
        // The password in the users table is still 12345678, so an empty password field keeps the
        // old one; the ticked box shows as confirm 1 in the first managestores row.
        assertEquals("12345678", user.get("password").getAsString());
        assertEquals(1, server.table("managestores").get(0).getAsJsonObject().get("confirm").getAsInt());
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        click(profile, R.id.txtMyAddress);
        AddressActivity addresses = loaded(AddressActivity.class);
        List<View> rows = list(addresses);
        // The user starts with one address, and when the list is opened from the profile the row's
        // checkbox is hidden.
        assertEquals(1, rows.size());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.checkbox).getVisibility());

        click(addresses.getWindow().getDecorView(), R.id.btnAdd);
        // btnAdd starts the add screen for a result; the test builds that screen itself from the
        // recorded intent.
        Intent create = shadowOf(addresses).getNextStartedActivityForResult().intent;
        AddEditAddressActivity add = Robolectric.buildActivity(AddEditAddressActivity.class, create).setup().get();
        click(add.getWindow().getDecorView(), R.id.btnAdd);
        // Saving with no address typed is refused with a toast and the screen stays open.
        assertEquals("آدرس را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edtName, "مادر");
        type(add, R.id.edtAddress, "تهران، خیابان ولیعصر");
        click(add.getWindow().getDecorView(), R.id.btnAdd);
        waitFor(add::isFinishing);
        // The result comes back as RESULT_CANCELED with no data, yet the list must grow to two
        // rows, so the reload does not hang on the result code.
        shadowOf(addresses).receiveResult(create, Activity.RESULT_CANCELED, null);
        waitFor(() -> ((RecyclerView) addresses.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        rows = list(addresses);
        assertEquals("تهران، خیابان ولیعصر", text(rows.get(1), R.id.txtAddress));

        click(rows.get(1), R.id.imgEdit);
        // The edit icon on the new second row opens the add/edit screen prefilled with that
        // address's name.
        AddEditAddressActivity edit = started(AddEditAddressActivity.class);
        assertEquals("مادر", text(edit.getWindow().getDecorView(), R.id.edtName));
        type(edit, R.id.edtDetail, "طبقه سوم");
        click(edit.getWindow().getDecorView(), R.id.btnAdd);
        waitFor(edit::isFinishing);
        // Index 2 is the added row, after the two rows the table starts with; the edit keeps its
        // owner id 1.
        assertEquals("طبقه سوم", server.table("addresses").get(2).getAsJsonObject().get("detail").getAsString());
        assertEquals(1, server.table("addresses").get(2).getAsJsonObject().get("tbl_user_id").getAsInt());

        click(rows.get(0), R.id.imgDelete);
        click(dialog().getWindow().getDecorView(), R.id.btnLogin);
        // Deleting the first address is turned down by the server with status 400, which is
        // appended to the toast, and the list keeps both rows.
        waitForToast("در حذف مشکل بوجود آمده است400");
        assertEquals(2, list(addresses).size());
        // Deleting the added address succeeds, leaving the table with its two starting rows, id 1
        // first.
        click(list(addresses).get(1), R.id.imgDelete);
        click(dialog().getWindow().getDecorView(), R.id.btnLogin);
        waitForToast("آدرس حذف شد");
        assertEquals(1, list(addresses).size());
        assertEquals(1, server.table("addresses").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(2, server.table("addresses").size());
    }

    /**
     * Opens the address list as an order picker, with from set to order and the user data parsed
     * by Gson from the user preference. It returns once no dialog shows, whether loading succeeded
     * or failed.
     */
    private AddressActivity chooseAddress() {
        User user = new Gson().fromJson((String) pref("user"), User.class);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("from", "order").putExtra("user", user.getData());
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        waitFor(() -> !dialog().isShowing());
        return addresses;
    }

    private static void delete(AddressActivity addresses, int row) {
        // The count is taken before the tap, so left is the row count expected once the server has
        // deleted the row.
        int left = list(addresses).size() - 1;
        click(list(addresses).get(row), R.id.imgDelete);
        // btnLogin is the confirm button of the delete dialog; the wait then ends only when the
        // adapter reports one item fewer.
        click(dialog().getWindow().getDecorView(), R.id.btnLogin);
        waitFor(() -> ((RecyclerView) addresses.findViewById(R.id.rv)).getAdapter().getItemCount() == left);
    }

    private static boolean checked(AddressActivity addresses, int row) {
        // In picker mode the checkbox id holds a RadioButton; in profile mode the cast would not
        // apply.
        return ((RadioButton) list(addresses).get(row).findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void chooseKeepsToTheTappedAddressWhenRowsAreDeleted() {
        // Adds addresses 3 and 4 for user 1, so the picker lists ids 1, 3 and 4 in rows 0 to 2.
        for (int id = 3; id <= 4; id++)
            server.table("addresses").add(JsonParser.parseString("{id:" + id + ",address:'کوچه " + id + "',tbl_user_id:1}"));
        AddressActivity addresses = chooseAddress();
        // Row 2 (id 4) is picked, then row 1 (id 3) is deleted; the mark must move with id 4 into
        // row 1, so the choice follows the address, not the position.
        list(addresses).get(2).performClick();
        delete(addresses, 1);
        assertTrue(checked(addresses, 1));
        list(addresses).get(0).performClick();
        // Picking row 0 clears row 1, so only one row is marked at a time.
        assertFalse(checked(addresses, 1));

        list(addresses).get(1).performClick();
        // The picked address itself is deleted, leaving nothing chosen, so btnChoose must not
        // finish the screen.
        delete(addresses, 1);
        click(addresses.getWindow().getDecorView(), R.id.btnChoose);
        assertFalse(addresses.isFinishing());
        list(addresses).get(0).performClick();
        click(addresses.getWindow().getDecorView(), R.id.btnChoose);
        // After row 0 is picked, the result intent carries the Address with id 1 under the address
        // extra.
        assertEquals(1, ((Address) shadowOf(addresses).getResultIntent().getParcelableExtra("address")).getId());
    }

    @Test
    public void chooseDoesNothingWhenTheListFailedToLoad() {
        // With the server stopped, loading fails with a toast and no rows, and btnChoose must
        // still leave the screen open.
        server.stop();
        AddressActivity addresses = chooseAddress();
        assertEquals("در ارتباط با سرور مشکل به وجود آمده است", ShadowToast.getTextOfLatestToast());
        click(addresses.getWindow().getDecorView(), R.id.btnChoose);
        assertFalse(addresses.isFinishing());
    }

    @Test
    public void myCommentsFavouritesAndDiscounts() {
        click(profile, R.id.txtComments);
        List<View> comments = list(loaded(CommentsActivity.class));
        assertEquals(2, comments.size());
        // The first row's texts, joined with newlines, give store name, state, date, time and body
        // in that order.
        assertEquals("سوپرمارکت ستاره\n(تایید شده)\n1405/09/01\n10:00\nخرید خوبی بود\n", texts(comments.get(0)));
        assertEquals("(در انتظار تایید)", text(comments.get(1), R.id.txtState));

        click(profile, R.id.txtFavoriteStore);
        List<View> favourites = list(loaded(FavoriteStoreActivity.class));
        assertEquals(1, favourites.size());
        assertEquals("میوه فروشی باغ", text(favourites.get(0), R.id.txtName));

        click(profile, R.id.txtTakhfif);
        TakhfifActivity discounts = loaded(TakhfifActivity.class);
        assertEquals(6, list(discounts).size());
        // Six discount rows are listed, and with rows present the txt404 view stays hidden.
        assertEquals(View.GONE, discounts.findViewById(R.id.txt404).getVisibility());
    }

    @Test
    public void informationPageOpensFromTheProfileAndClosesWithBack() {
        click(profile, R.id.txtAboutUs);
        SeeInformationActivity page = started(SeeInformationActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("درباره ما"));
        ArrayList<View> back = new ArrayList<>();
        // The back button is found by its label text, then tapping it must finish the page.
        page.getWindow().getDecorView().findViewsWithText(back, "بازگشت", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(page.isFinishing());
    }
}
