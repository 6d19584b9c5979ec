/*
 * Covers the phone and password login screen against the test backend. openLogin and type are
 * shared with the forget, register and social tests in this package. The tests check a good login
 * from the profile path, form checks that send nothing, server error toasts, the remembered
 * password store, the partner and blocked account dialogs, and the links to other screens.
 * loginCalls counts login requests so a test can prove nothing was sent.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.ui.browser.BrowserActivity;
import com.ui.view.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTestBase {

    @Before
    public void loggedOut() {
        // Clears the stored account before every test so the screen opens logged out.
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
    }

    /** The login screen as the profile header's login button opens it. */
    static LoginActivity openLogin() {
        // The application context is not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Waits for passwordsLoaded so the remembered passwords are in before any phone is typed.
        waitFor(() -> login.passwordsLoaded);
        return login;
    }

    static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        // Only presses login; each caller waits for its own outcome.
        login.findViewById(R.id.login_button).performClick();
    }

    private static long loginCalls() {
        // Counts every request the backend saw to the login path, including those from earlier
        // tests.
        return backend.requests().stream().filter(r -> r.contains("/api/v1/login")).count();
    }

    @Test
    public void profileLoginButtonLogsInWithPhoneAndPassword() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        // Clicks the bottom bar's view with id 4 and idles half a second before looking up
        // login_button.
        main.findViewById(R.id.bottom_frame).findViewById(4).performClick();
        idleFor(500);
        main.findViewById(R.id.login_button).performClick();
        LoginActivity login = follow(main);
        waitFor(() -> login.passwordsLoaded);
        type(login, "081200000001", "alice123");
        waitFor(login::isFinishing);
        // The login screen finishes with result code 4081 for its caller.
        assertEquals(4081, shadowOf(login).getResultCode());
        assertEquals("10001", LocalDataManager.getAccount(login).getUserId());
    }

    @Test
    public void emptyOrShortFieldsAreToldAndNothingIsSent() {
        LoginActivity login = openLogin();
        // Counted before typing, so requests from earlier tests do not affect the comparison.
        long before = loginCalls();
        type(login, "", "alice123");
        assertEquals(login.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        // Eight digits are refused as a phone.
        type(login, "08120000", "alice123");
        assertEquals(login.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        type(login, "081200000001", "");
        assertEquals(login.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        // Five characters are refused as a password.
        type(login, "081200000001", "alice");
        assertEquals(login.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        // None of the four forms sent a request, and the screen stays open.
        assertEquals(before, loginCalls());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreTold() {
        LoginActivity login = openLogin();
        // A known phone with the wrong password and an unknown phone each get their own toast.
        type(login, "081200000002", "wrong-pw");
        waitFor(() -> login.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
        type(login, "081277777777", "whatever1");
        waitFor(() -> login.getString(R.string.user_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedPasswordIsKeptScrambledAndClearedWhenUnchecked() {
        LoginActivity login = openLogin();
        type(login, "081200000002", "budi123");
        waitFor(login::isFinishing);
        // The remembered password is stored in this preferences file with the phone as its key.
        SharedPreferences store = login.getSharedPreferences("abc_dwp_xxx", 0);
        String kept = store.getString("081200000002", null);
        assertNotNull(kept);
        // Only the absence of the plain password in the stored value is checked.
        assertFalse(kept.contains("budi123"));

        LoginActivity again = openLogin();
        ((EditText) again.findViewById(R.id.phone_edit)).setText("081200000002");
        assertEquals("budi123", ((EditText) again.findViewById(R.id.password_edit)).getText().toString());
        // Unchecks remember before the second login, which removes the stored entry.
        again.findViewById(R.id.remember_parssword).performClick();
        again.findViewById(R.id.login_button).performClick();
        waitFor(again::isFinishing);
        assertFalse(store.contains("081200000002"));
    }

    @Test
    public void notRegisteredAndAbnormalAccountsShowTheirDialogs() {
        // The backend marks one phone as a partner account and account 10004 as blocked before any
        // login.
        backend.partnerAccount("081255555555");
        backend.blockAccount("10004");
        LoginActivity login = openLogin();
        type(login, "081255555555", "partner1");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.uxin_login_message),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Cancel on this dialog starts registration with the phone carried over as extra_phone.
        dialog.findViewById(R.id.cancel).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("081255555555", register.getStringExtra("extra_phone"));

        type(login, "081200000004", "dedi123");
        // The check against the first dialog keeps the wait from passing on the dialog already
        // shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The string resource holds markup, so its tags are stripped before comparing it with the
        // dialog's plain text.
        assertEquals(login.getString(R.string.account_abnormal_message).replaceAll("<[^>]*>", ""),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void linksOpenForgetRegisterAndBrowser() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forget_password).performClick();
        // getNextStartedActivity takes each intent off the queue, so every assertion sees only its
        // own click's intent.
        assertEquals(ForgetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.register_button).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.privacy_protocol).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The browser intent is only checked for privacy_policy somewhere in its URI form.
        assertTrue(page.toUri(0).contains("privacy_policy"));
    }
}
