/*
 * Drives the store detail page, opened after sign-in with the store id as an Intent extra,
 * together with the search screen. openStore keeps the ActivityController so a test can recreate
 * the page; loaded takes the current instance and waits until the category list exists and no
 * dialog shows. Tests read views through page, and they check sorting, category filtering and the
 * cart saved to preferences. They also check favourites and comments written to the server's
 * tables, the information tab's texts and map marker, and search.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Acitivty.DetailStoreActivity;
import ir.brisaria.store.Acitivty.Profile.AddEditCommentActivity;
import ir.brisaria.store.Acitivty.SearchActivity;
import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Comment;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;

import com.google.gson.Gson;

import java.util.List;

import org.belrotro.layers.VectorElementLayer;
import org.belrotro.ui.MapView;
import org.belrotro.vectorelements.Marker;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: search, and the store page with its products, comments and information tabs. */
public class StoreTest extends AppTest {

    /**
     * Current page instance; loaded reassigns it because recreate replaces the activity.
     */
    private DetailStoreActivity page;

    @Before
    public void signInFirst() throws Exception {
        signIn("09120000001", "12345678");
    }

    /**
     * Controller from the latest openStore; recreate goes through it.
     */
    private ActivityController<DetailStoreActivity> screen;

    private View openStore(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailStoreActivity.class).putExtra("store", id);
        screen = Robolectric.buildActivity(DetailStoreActivity.class, intent).setup();
        return loaded();
    }

    private View loaded() {
        page = screen.get();
        // The category list appears only after the store has loaded, and the dialog must be gone
        // before any tap.
        waitFor(() -> page.findViewById(R.id.recyclerviewCategory) != null && !dialog().isShowing());
        return page.getWindow().getDecorView();
    }

    @Test
    public void everyTabSurvivesThePageBeingRebuilt() {
        openStore(1);
        for (int tab : new int[]{R.id.l_item_comment, R.id.l_item_information, R.id.l_item_product}) {
            click(page.getWindow().getDecorView(), tab);
            // After each tab is chosen and the page is recreated, rv must still list the store's
            // four products.
            screen.recreate();
            assertEquals(4, rows(loaded().findViewById(R.id.rv)).size());
        }
    }

    private List<View> products() {
        return rows(page.findViewById(R.id.rv));
    }

    private int favouriteIcon() {
        // Compared against R.drawable ids through the resource the drawable was created from.
        return shadowOf(((ImageView) page.findViewById(R.id.imgEdit)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void productsTabSortsFiltersAndKeepsTheCart() {
        View root = openStore(1);
        List<View> chips = rows(page.findViewById(R.id.recyclerviewCategory));
        assertEquals("همه\n", texts(chips.get(0)));
        assertEquals("لبنیات\n", texts(chips.get(1)));
        assertEquals(4, products().size());
        // The minimum order shows as 20000 followed by the currency word.
        assertEquals("20000 تومان", text(root, R.id.txtLimit));

        click(root, R.id.linearFilter);
        View sort = dialog().getWindow().getDecorView();
        ((RadioButton) sort.findViewById(R.id.radioPriceHight)).setChecked(true);
        click(sort, R.id.btnFilter);
        waitFor(() -> !dialog().isShowing());
        assertEquals("(قیمت زیاد به کم)", text(root, R.id.txtFilter));
        assertTrue(texts(products().get(0)).startsWith("ماست"));
        assertTrue(texts(products().get(3)).startsWith("دوغ"));

        // Tapping the second chip narrows the list to its two products.
        click(chips.get(1), R.id.consMain);
        List<View> dairy = products();
        assertEquals(2, dairy.size());
        click(dairy.get(1), R.id.txtAdd);
        // txtAdd adds the first unit and imgAdd the second; the price line shows 2 × 12000 =
        // 24,000 with a comma.
        click(dairy.get(1), R.id.imgAdd);
        assertEquals("2", text(dairy.get(1), R.id.txtNumber));
        assertEquals("24,000", text(dairy.get(1), R.id.txtPriceNumber));
        click(dairy.get(0), R.id.txtAdd);
        // Adding then removing on row 0 leaves that product out, so the saved cart holds only row
        // 1's product with count 2.
        click(dairy.get(0), R.id.imgRemove);
        Cart cart = new Gson().fromJson((String) pref("carts"), Carts.class).getCarts().get(0);
        assertEquals(1, cart.getProducts().size());
        assertEquals("شیر", cart.getProducts().get(0).getName());
        assertEquals(2, cart.getProducts().get(0).getNumber());

        // "−" on an untouched row lies under "افزودن", so a tap there adds one.
        click(chips.get(2), R.id.consMain);
        View drink = products().get(0);
        // Sent as touch events, the tap reaches whichever view lies on top at imgRemove's centre.
        tap(drink, drink.findViewById(R.id.imgRemove));
        assertEquals("1", text(drink, R.id.txtNumber));

        // The imgFavorite button on this page starts the search screen.
        click(root, R.id.imgFavorite);
        SearchActivity search = started(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("ما");
        click(search.getWindow().getDecorView(), R.id.imgSearch);
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv)).getAdapter() != null);
        List<View> found = rows(search.findViewById(R.id.rv));
        // The two-letter query matches one product.
        assertEquals(1, found.size());
        assertTrue(texts(found.get(0)).startsWith("ماست"));
    }

    /** A finger's tap at the middle of target, delivered to the row as the screen would. */
    private static void tap(View row, View target) {
        Rect at = new Rect();
        // The drawing rect is in target's own coordinates; it is offset into row's, where the
        // events are dispatched.
        target.getDrawingRect(at);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(target, at);
        // Both events share one down time, and the up comes 50 ms after it.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        // Runs the main looper's pending work, so the click's effects are in place before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteTurnsOnAndOff() {
        openStore(1);
        // Store 1 starts unfavourited; adding grows the favorites table from one row to two.
        assertEquals(R.drawable.ic_favorite, favouriteIcon());
        click(page.getWindow().getDecorView(), R.id.imgEdit);
        waitForToast("به علاقه مندی ها اضافه شد");
        assertEquals(R.drawable.ic_favorited, favouriteIcon());
        assertEquals(2, server.table("favorites").size());
        // A second tap on the same visit takes it back off.
        click(page.getWindow().getDecorView(), R.id.imgEdit);
        waitForToast("از علاقه مندی ها حذف شد");
        assertEquals(R.drawable.ic_favorite, favouriteIcon());
        assertEquals(1, server.table("favorites").size());

        // Store 3 is the seeded favourite; removing it empties the table, and a second tap adds it
        // back.
        openStore(3);
        assertEquals(R.drawable.ic_favorited, favouriteIcon());
        click(page.getWindow().getDecorView(), R.id.imgEdit);
        // The icon change is waited on first, then the toast is read.
        waitFor(() -> favouriteIcon() == R.drawable.ic_favorite);
        assertEquals("از علاقه مندی ها حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("favorites").size());
        click(page.getWindow().getDecorView(), R.id.imgEdit);
        waitForToast("به علاقه مندی ها اضافه شد");
        assertEquals(R.drawable.ic_favorited, favouriteIcon());
    }

    @Test
    public void commentsTabShowsApprovedCommentsAndWritesOne() throws Exception {
        View root = openStore(1);
        click(root, R.id.l_item_comment);
        List<View> comments = rows(page.findViewById(R.id.rv));
        // Store 1 shows one comment on its tab.
        assertEquals(1, comments.size());
        assertTrue(texts(comments.get(0)).contains("خرید خوبی بود"));
        click(root, R.id.btnConfirm);
        AddEditCommentActivity write = started(AddEditCommentActivity.class);
        click(write.getWindow().getDecorView(), R.id.btnAdd);
        // An empty comment is refused locally with a toast.
        assertEquals("ورودی ها را پر کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.edtName)).setText("عالی");
        click(write.getWindow().getDecorView(), R.id.btnAdd);
        waitFor(write::isFinishing);
        assertEquals("اطلاعات ثبت شد و بعد از تایید نمایش داده خواهد شد", ShadowToast.getTextOfLatestToast());
        // The new comment lands at index 3 with state 0.
        assertEquals(0, server.table("comments").get(3).getAsJsonObject().get("state").getAsInt());

        // Fetches the user's comments straight from the API with the stored token in the Bearer
        // form and takes the second, which is then opened for editing.
        Comment waiting = RetrofitInit.intialize().create(APIInterface.class).indexComment("Bearer " + pref("token")).execute().body().get(1);
        // from set to edit with the comment as content opens the screen prefilled.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddEditCommentActivity.class).putExtra("from", "edit").putExtra("content", waiting);
        AddEditCommentActivity again = Robolectric.buildActivity(AddEditCommentActivity.class, edit).setup().get();
        assertEquals("هنوز تایید نشده", text(again.getWindow().getDecorView(), R.id.edtName));
        ((EditText) again.findViewById(R.id.edtName)).setText("تایید شد؟");
        click(again.getWindow().getDecorView(), R.id.btnAdd);
        waitFor(again::isFinishing);
        // Saving edits comments row 1 in place rather than adding a row.
        assertEquals("تایید شد؟", server.table("comments").get(1).getAsJsonObject().get("body").getAsString());
    }

    @Test
    public void informationTabShowsTheStoreOnTheMap() {
        View first = openStore(1);
        click(first, R.id.l_item_information);
        assertTrue(text(first, R.id.txt2).contains("بالای 100000 تومان رایگان\nثابت: 5000 تومان"));
        assertEquals("اعتباری | نقدی", text(first, R.id.txt7));
        assertEquals("تهران خیابان آزادی، پلاک ۵", text(first, R.id.txt10));
        assertEquals("8-14", text(first, R.id.txt5HShanbe));
        MapView map = page.findViewById(R.id.map);
        // Layer 1 holds the markers: one at latitude 35.6892, read as y, with size 20 and zoom 12.
        List<Marker> markers = ((VectorElementLayer) map.getLayers().get(1)).getAll();
        assertEquals(1, markers.size());
        assertEquals(35.6892, markers.get(0).getPos().getY(), 1e-9);
        assertEquals(20f, markers.get(0).getStyle().getSize(), 0f);
        assertEquals(12f, map.getZoom(), 0f);
        // The title is filled only after the tab shows, so the test waits for text first.
        waitFor(() -> text(first, R.id.title).length() > 0);
        assertEquals("میدان آزادی", text(first, R.id.title));

        View other = openStore(3);
        click(other, R.id.l_item_information);
        waitFor(() -> text(other, R.id.title).length() > 0);
        // For store 3 the title falls back to a fixed label, and details shows its coordinates to
        // six decimals.
        assertEquals("آدرس نامشخص", text(other, R.id.title));
        assertEquals("32.654600,51.668000", text(other, R.id.details));
    }

    @Test
    public void storeSearchNeedsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("from", "store");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Searching with empty text is refused locally with a toast.
        click(search.getWindow().getDecorView(), R.id.imgSearch);
        assertEquals("یک کاراکتر وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edtSearch)).setText("میوه");
        click(search.getWindow().getDecorView(), R.id.imgSearch);
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv)).getAdapter() != null);
        List<View> found = rows(search.findViewById(R.id.rv));
        // In store mode the query lists one store.
        assertEquals(1, found.size());
        assertTrue(texts(found.get(0)).startsWith("میوه فروشی باغ"));
    }
}
