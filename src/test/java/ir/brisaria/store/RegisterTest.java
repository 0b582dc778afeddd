/*
 * Tests the sign-in screen, which runs as steps on one activity. After a phone number is
 * submitted, the screen shows a password field with a forgot-password link for a number the server
 * knows, or an SMS code field for a new one. After a correct code it shows name and password
 * fields. Each step goes through enter, which types into the shown field and presses the one
 * submit button.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonElement;

import ir.brisaria.store.Register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: sign-in and sign-up, with forgot-password. */
public class RegisterTest extends AppTest {

    /**
     * Set by open; enter reads it, so each test must call open first.
     */
    private RegisterActivity activity;

    /**
     * Every step uses btnRegisterUser as submit, whichever field is currently shown.
     */
    private void enter(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        click(activity.getWindow().getDecorView(), R.id.btnRegisterUser);
    }

    private RegisterActivity open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        return activity;
    }

    @Test
    public void knownPhoneLogsInWithItsPassword() {
        open();
        // Ten digits is refused locally, so the toast is read at once without waiting for the
        // server.
        enter(R.id.edt_phonenumber, "0912000000");
        assertEquals("لطفا شماره همراه خود را درست وارد کنید", ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_phonenumber, "09120000001");
        // The forgot-password link appears only once the server has recognised the phone, marking
        // the password step.
        waitFor(() -> activity.findViewById(R.id.txtForgetPass) != null);

        enter(R.id.edt_code, "wrong-password");
        waitForToast("رمز عبور اشتباه است");
        // A wrong password starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(R.id.edt_code, "12345678");
        waitFor(activity::isFinishing);
        // The right password finishes the screen, starts MainActivity, and stores the user with
        // its phone and a non-empty token.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((String) pref("user")).contains("09120000001"));
        assertFalse(((String) pref("token")).isEmpty());
    }

    @Test
    public void onlyCustomersMaySignIn() {
        open();
        enter(R.id.edt_phonenumber, "09120000002");
        waitFor(() -> activity.findViewById(R.id.txtForgetPass) != null);
        // The second seeded user gives the right password, yet sign-in is refused with a toast and
        // the screen stays open.
        enter(R.id.edt_code, "87654321");
        waitForToast("این اپلیکیشن برای شما مناسب نیست");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordSendsANewOne() {
        open();
        enter(R.id.edt_phonenumber, "09120000001");
        waitFor(() -> activity.findViewById(R.id.txtForgetPass) != null);
        click(activity.getWindow().getDecorView(), R.id.txtForgetPass);
        waitForToast("رمز عبور جدید برای شما ارسال شد");
        JsonElement user = server.table("users").get(0);
        // The new password sent by SMS is the one now stored for the user.
        assertEquals(server.table("sms").get(0).getAsJsonObject().get("text"), user.getAsJsonObject().get("password"));
    }

    @Test
    public void newPhoneSignsUpWithTheSmsCode() {
        open();
        enter(R.id.edt_phonenumber, "09350000000");
        waitFor(() -> activity.findViewById(R.id.edt_code) != null);
        enter(R.id.edt_code, "00000");
        // A wrong code is refused locally; the right one is the text the server stored in its sms
        // table.
        assertEquals("کد نادرست است", ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_code, server.table("sms").get(0).getAsJsonObject().get("text").getAsString());
        waitFor(() -> activity.findViewById(R.id.edt_name) != null);

        ((EditText) activity.findViewById(R.id.edt_name)).setText("سارا");
        ((EditText) activity.findViewById(R.id.edt_family)).setText("احمدی");
        enter(R.id.edt_password, "1234567");
        // Seven characters is one short of the eight-character minimum.
        assertEquals("رمز عبور باید حداقل 8 رقم باشد", ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_password, "12345678");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The users table grows from its two seeded users to three, and the stored user carries
        // the new phone.
        assertEquals(3, server.table("users").size());
        assertTrue(((String) pref("user")).contains("09350000000"));
    }
}
