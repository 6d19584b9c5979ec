/*
 * Covers social sign-in on the login and register screens and binding from the profile.
 * SocialLoginManager is told before each test how its next sign-in answers, either cancel or a
 * named user. The tests then check the account stored locally and the requests the test backend
 * received. The last test signs up a new social user and binds a phone to it through the user info
 * screen.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;
import com.social.login.SocialLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SocialLoginTest extends ShopTestBase {

    @Before
    public void loggedOutAndCancelling() {
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
        // Cancel is the default answer; tests that need a signed-in user set their own answer
        // first.
        SocialLoginManager.getInstance().answerWithCancel();
    }

    /** The answer is kept by a process-wide manager: later test classes get the default cancel back. */
    @After
    public void cancellingAgain() {
        SocialLoginManager.getInstance().answerWithCancel();
    }

    private static long thirdLogins() {
        // Counts every social login request the backend saw, including those from earlier tests.
        return backend.requests().stream().filter(r -> r.contains("/api/v1/third_login")).count();
    }

    @Test
    public void facebookSignInOnTheLoginScreenLogsTheUserIn() {
        // The next sign-in answers as an existing social user, stored as account 10003.
        SocialLoginManager.getInstance().answerWithUser("citra");
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.login_button_fb).performClick();
        waitFor(login::isFinishing);
        assertEquals(4081, org.robolectric.Shadows.shadowOf(login).getResultCode());
        assertEquals("10003", LocalDataManager.getAccount(login).getUserId());
    }

    @Test
    public void cancelledFacebookSignInSendsNothing() {
        LoginActivity login = LoginTest.openLogin();
        // Counted before the click, so only a request from this tap would change it.
        long before = thirdLogins();
        login.findViewById(R.id.login_button_fb).performClick();
        idleFor(1000);
        assertEquals(before, thirdLogins());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theProfilesFacebookRowBindsTheSignedInAccount() {
        signIn("10002", "token-budi");
        SocialLoginManager.getInstance().answerWithUser("budi-fb");
        MainActivity main = openProfileRow(12);
        // The bind finishes asynchronously, so the test waits for the success toast.
        waitFor(() -> main.getString(R.string.tips_bind_third_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("facebook", LocalDataManager.getUserInfo(main).thirdBind);
        assertTrue(backend.requests().toString().contains("/api/v1/third_bind"));
    }

    @Test
    public void facebookSignUpThenBindAPhoneWithCodeAndPassword() {
        SocialLoginManager.getInstance().answerWithUser("newcomer");
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.register_button).performClick();
        RegisterActivity register = follow(login);
        register.findViewById(R.id.login_button_fb).performClick();
        // Signing up with a new social user finishes the register screen and stores the new
        // account.
        waitFor(register::isFinishing);
        String uid = LocalDataManager.getAccount(register).getUserId();
        // A new social user gets an id other than the existing 10003.
        assertNotEquals("10003", uid);

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(register, UserInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // Idles briefly so the info screen has filled in before its phone row is clicked.
        idleFor(100);
        info.findViewById(R.id.phone_container).performClick();
        ModifyPhoneActivity bind = follow(info);
        // The bind screen is opened with extra_operation set to 1.
        assertEquals(1, bind.getIntent().getIntExtra("extra_operation", 0));
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("081244444444");
        bind.findViewById(R.id.get_code).performClick();
        waitFor(() -> backend.lastSmsCode("081244444444") != null);
        ((EditText) bind.findViewById(R.id.verify_code_edit)).setText(backend.lastSmsCode("081244444444"));
        ((EditText) bind.findViewById(R.id.password_edit)).setText("bound123");
        // Submits the phone, its SMS code and a password together on one screen.
        bind.findViewById(R.id.ok).performClick();
        waitFor(bind::isFinishing);
        // The bound phone ends up in the stored user info.
        assertEquals("081244444444", LocalDataManager.getUserInfo(bind).phone);
    }
}
