/*
 * Drives the login screen, the four-step phone registration screen and the home drawer's exit
 * entry with Robolectric, then checks the session in PreferenceStore and the user records on the
 * inherited server. Each test types into real views and clicks. It then hands a condition to the
 * inherited waitFor so the asynchronous reply can land before anything is asserted. The helpers
 * type and startedMain keep the view casts and the "main screen was launched" check in one place.
 */
package com.zensatra.wallpaper.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.account.LoginActivity;
import com.zensatra.wallpaper.activity.account.RegisterPhoneActivity;
import com.zensatra.wallpaper.fragment.HomeFragment;
import com.zensatra.wallpaper.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 to 13: log in, register, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends AccountTestBase {

    /**
     * Casts the found view to EditText, so id must name an EditText in the activity's current
     * layout; any other id makes the cast or the setText call fail.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns a condition rather than a result, so waitFor can re-check it. Each call is true only
     * once the next started intent targets MainActivity.
     */
    private static Callable<Boolean> startedMain(final android.app.Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued, so the condition can be
                // checked repeatedly without consuming what it looks at.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        };
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSavesTheSession() throws Exception {
        // Both attempts run on one activity, which shows the screen stays usable after a refusal.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, LIN);
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refusal must neither save a session nor close the screen.
        assertFalse(PreferenceStore.isLoggedIn());
        assertFalse(login.isFinishing());

        // The second attempt uses the seeded password. Success must store the phone as the user
        // name and finish the login screen.
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the main screen", startedMain(login));
        assertTrue(PreferenceStore.isLoggedIn());
        assertEquals(LIN, PreferenceStore.getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void bannedUserIsRefusedWithTheBanToast() throws Exception {
        // The ban is set on the server before the screen opens, so the correct password is still
        // refused.
        server.banUser(CHEN);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, CHEN);
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the ban toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("您的账号存在违规行为，此账号已被封禁");
            }
        });
        assertFalse(PreferenceStore.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userRegisteredThroughTheFourStepsIsLoggedIn() throws Exception {
        final String phone = "13900000009";
        RegisterPhoneActivity register = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        final EditText input = (EditText) register.findViewById(R.id.register_input);
        View next = register.findViewById(R.id.register_next);
        // One value per step: phone, SMS code, password and name. null means the code is read from
        // the server once it has been sent. hints[i] is the hint the input must show after step
        // i's click, e.g. after the phone is entered the hint turns to the SMS-code hint.
        String[] steps = {phone, null, "secret", "Zhao"};
        int[] hints = {R.string.account_sms_code_hint, R.string.account_set_password_hint, R.string.account_name_hint};
        for (int i = 0; i < 3; i++) {
            // server.smsCode is read only when i is 1, after the first click has had the server
            // issue a code for this phone.
            input.setText(steps[i] != null ? steps[i] : server.smsCode(phone));
            next.performClick();
            final String hint = RuntimeEnvironment.getApplication().getString(hints[i]);
            waitFor("step " + (i + 2), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return hint.equals(String.valueOf(input.getHint()));
                }
            });
        }
        // The fourth value finishes registration, which must open the main screen instead of
        // changing the hint again.
        input.setText(steps[3]);
        next.performClick();
        waitFor("the main screen", startedMain(register));

        assertTrue(PreferenceStore.isLoggedIn());
        assertEquals(phone, PreferenceStore.getUserName());
        // The account is keyed by the phone, while the typed name is stored as the server's
        // username.
        assertEquals("Zhao", server.user(phone).get("username").getAsString());
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        loggedInAs(LIN);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View drawer = fragment(main, HomeFragment.class).getView();
        // The exit entry is awaited because it only becomes visible once the logged-in state has
        // loaded.
        waitFor("the exit entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.findViewById(R.id.main_exit).getVisibility() == View.VISIBLE;
            }
        });
        drawer.findViewById(R.id.main_exit).performClick();
        // Picking item 0 of the dialog the exit entry opens logs out. The session flag is cleared,
        // the user name becomes an empty string, and LoginActivity is started in place of
        // MainActivity.
        pickItem((MaterialDialog) ShadowDialog.getLatestDialog(), 0);

        assertFalse(PreferenceStore.isLoggedIn());
        assertEquals("", PreferenceStore.getUserName());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
