/*
 * Tests built on this class drive the app on Robolectric's main looper: they build activities,
 * click views, and call waitFor, which idles the looper until the server's asynchronous replies
 * have changed the screen. Before each test, the server's URL is written into two system
 * properties, so every client built afterwards reaches that server. Helpers read back what the app
 * left behind: the next started intent, the latest dialog or toast, saved preferences, and the
 * texts of views that have been laid out.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.brisaria.store.Model.User;
import ir.brisaria.store.Model.UserLoginRequest;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitClientInstance;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Base of the app's tests: a fresh shop server stand-in on a free localhost port for each test,
 * with the app's settings pointed at it, and helpers that wait for the app's calls to come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each test gets its own server in startServer, so tables changed by one test do not carry
     * over to the next.
     */
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; server.url() then carries the port it
        // actually bound.
        server = ShopServer.start(0);
        System.setProperty(RetrofitInit.API_URL, server.url());
        System.setProperty(RetrofitClientInstance.MAP_URL, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each pass first runs the tasks queued on
        // the main looper, so that reply callbacks update views, then checks the condition. It
        // then sleeps 20 ms so background network threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition never held before the deadline; the test fails here, not
        // at a later assertion.
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        // Before any toast has been shown the latest text is null, and text.equals(null) is false,
        // so the wait continues.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Saves a signed-in user the way sign-in does. */
    protected static void signIn(String phone, String password) throws Exception {
        // The login call runs synchronously against the test server with execute(), so no looper
        // idling is needed here.
        UserLoginRequest login = new UserLoginRequest(phone, password);
        User user = RetrofitInit.intialize().create(APIInterface.class).USER_LOGIN_REQUEST_CALL(login).execute().body();
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "login_user", new Gson().toJson(login));
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "user", new Gson().toJson(user));
        // If the login is rejected, body() is null and this line throws, so signIn only works for
        // an account the server accepts.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "token", user.getToken());
    }

    /**
     * The empty-string default routes the read through getString, so the result is a String: ""
     * when the key is missing, which Gson turns into null when callers parse it.
     */
    protected static Object pref(String key) {
        return PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The activity the app started last, of the given class, brought up with its intent. */
    protected static <T extends Activity> T started(Class<T> type) {
        // Each call takes the next queued intent off the list, so two consecutive started() calls
        // check two different launches, in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Click handlers often post their work, so the looper is idled to let a dialog, a toast or
        // a started intent appear before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        // This throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        // This is the latest dialog ever shown, even one already dismissed. It is null before any
        // dialog, so callers that call isShowing() on it expect one to have been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the list out so that its rows exist, and returns them. */
    protected static List<View> rows(RecyclerView list) {
        // RecyclerView only creates child views for the area it is laid out in, so an exact
        // 1080×5000 box is used to make every row in the tests' short lists exist; rows past 5000
        // px would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** All texts shown under a view, in order. */
    protected static String texts(View view) {
        // The walk is depth-first, in child order, with one line per visible TextView. That is why
        // tests match joined texts such as a name, then "\n", then an address. A hidden ViewGroup
        // hides its whole subtree.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
