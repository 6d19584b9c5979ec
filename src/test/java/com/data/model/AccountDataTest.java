/*
 * Runs the account flows of UserInfoHelper from a signed-out start: password login, error
 * statuses, registration by SMS code, social-token login with phone binding, feedback, profile
 * change, logout and token expiry. Every helper call is asynchronous and reports to a Result,
 * whose await drives the main looper until one of its callbacks has run. Effects on the server are
 * then checked by calling ShopApi directly or by asking the backend what it recorded.
 */
package com.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.data.api.ApiResponse;
import com.data.api.ModifyInfo;
import com.data.api.ShopApi;
import com.data.api.ShowParams;
import com.idyyg.tokohemat.ShopTestBase;
import com.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.b.f;

/** Sign-in, register, profile, logout and session expiry through UserInfoHelper, as the account screens call it. */
public class AccountDataTest extends ShopTestBase {

    private Activity screen;

    /** Records what a UserInfoHelper task hands back. */
    private static class Result implements UserInfoHelper.Callback {
        ApiResponse response;
        /**
         * Boxed so that null means neither callback has run yet, which is what await waits on.
         */
        Boolean success;

        @Override
        public void onFail(ApiResponse r) {
            response = r;
            success = false;
        }

        @Override
        public void onSuccess(ApiResponse r) {
            response = r;
            success = true;
        }

        /**
         * Returns itself so a test can read response or success right after the wait.
         */
        Result await() {
            waitFor(() -> success != null);
            return this;
        }
    }

    @Before
    public void signedOut() {
        // Stored account data is cleared first, then a started activity is built, since every
        // helper call takes a screen.
        LocalDataManager.clearData(org.robolectric.RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginSavesAccountUserAndPushAlias() {
        Result r = new Result();
        UserInfoHelper.getInstance().login(screen, "081200000001", "alice123", r);
        assertTrue(r.await().success);
        assertEquals("10001", LocalDataManager.getAccount(screen).getUserId());
        UserInfo user = LocalDataManager.getUserInfo(screen);
        assertEquals("Alice", user.nickName);
        // balance is cast to int before the comparison, so any fraction would be cut off.
        assertEquals(500, (int) user.balance);
        // The recorded calls are checked only after 100 ms more of looper time, since the alias is
        // set after the login callback.
        idleFor(100);
        assertTrue(f.calls.toString(), f.calls.contains("setAlias 10001_prod"));
    }

    @Test
    public void loginErrorsComeBackAsStatuses() {
        Result wrongPassword = new Result();
        UserInfoHelper.getInstance().login(screen, "081200000001", "nope123", wrongPassword);
        // A wrong password gives status 102 and an unknown phone 101, and neither leaves an
        // account stored.
        assertEquals(102, wrongPassword.await().response.status);
        Result unknown = new Result();
        UserInfoHelper.getInstance().login(screen, "089999999999", "alice123", unknown);
        assertEquals(101, unknown.await().response.status);
        assertNull(LocalDataManager.getAccount(screen));
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() {
        String phone = "081255500001";
        Result code = new Result();
        UserInfoHelper.getInstance().getAuthCode(screen, phone, UserInfoHelper.AUTH_CODE_REGISTER, code);
        // The code request must succeed first; the backend keeps the code it sent, which
        // lastSmsCode reads back for the real registration.
        assertTrue(code.await().success);
        Result wrong = new Result();
        UserInfoHelper.getInstance().registerAndLogin(screen, phone, "secret1", "000000", "", "Eka", wrong);
        // A code other than the one sent is refused with status 103, and the same phone can still
        // register afterwards.
        assertEquals(103, wrong.await().response.status);
        Result r = new Result();
        UserInfoHelper.getInstance().registerAndLogin(screen, phone, "secret1", backend.lastSmsCode(phone), "", "Eka", r);
        assertTrue(r.await().success);
        assertEquals(phone, LocalDataManager.getUserInfo(screen).phone);
        assertEquals("Eka", LocalDataManager.getUserInfo(screen).nickName);
    }

    @Test
    public void facebookLoginFindsTheLinkedAccountAndBindsAPhone() {
        Result r = new Result();
        // The token is linked to user 10003 on the backend, so this login signs that user in.
        UserInfoHelper.getInstance().loginWithToken(screen, UserInfo.BIND_TYPE_FACEBOOK, "fb-token-citra", r);
        assertTrue(r.await().success);
        assertEquals("10003", LocalDataManager.getAccount(screen).getUserId());
        ShopApi.sendAuthCode("081277700003", UserInfoHelper.AUTH_CODE_THIRD_BIND);
        // bindThird reads its input from a ShowParams: title carries the phone number, imageUrl
        // the SMS code and subtitle the password.
        ShowParams phone = new ShowParams("phone");
        phone.title = "081277700003";
        phone.imageUrl = backend.lastSmsCode("081277700003");
        phone.subtitle = "citra456";
        Result bound = new Result();
        UserInfoHelper.getInstance().bindThird(screen, phone, bound);
        assertTrue(bound.await().success);
        // The bind is proven by logging in with the new phone and password and getting user 10003
        // back.
        assertEquals("10003", ((UserInfo) ShopApi.login("081277700003", "citra456").data).id);
    }

    @Test
    public void feedbackReachesTheShop() {
        assertTrue(ShopApi.feedback("10002", "token-budi", "The cart is great", "12345").isSuccess());
        // The backend keeps each feedback as one string of user id, text and contact number, which
        // is matched whole.
        assertTrue(backend.feedback().toString(), backend.feedback().contains("10002: The cart is great (qq 12345)"));
    }

    @Test
    public void modifiedNicknameIsWhatTheServerReturnsNext() {
        signIn("10001", "token-alice");
        ModifyInfo info = new ModifyInfo();
        info.nickName = "Alicia";
        Result r = new Result();
        UserInfoHelper.getInstance().modify(screen, info, r);
        assertTrue(r.await().success);
        // The nickname is read back from the server, not from local storage, so the change must
        // have reached it.
        assertEquals("Alicia", ((UserInfo) ShopApi.userInfo("10001", "token-alice").data).nickName);
    }

    @Test
    public void logoutClearsTheAccountAndEndsTheSession() {
        signIn("10001", "token-alice");
        Result r = new Result();
        UserInfoHelper.getInstance().logoutEn(screen, r);
        assertTrue(r.await().success);
        assertNull(LocalDataManager.getAccount(screen));
        // The old token must also be refused afterwards, so the session ended on the server and
        // not only locally.
        assertTrue(ShopApi.userInfo("10001", "token-alice").isUnauthorized());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        signIn("10001", "token-alice");
        backend.expireToken("10001");
        Result r = new Result();
        // After the token expires on the server the refresh fails as unauthorized; the helper then
        // clears the account and starts LoginActivity from the given screen, which can come after
        // the callback, hence the wait.
        UserInfoHelper.getInstance().updateUserInfoFromRemote(screen, false, r);
        assertTrue(r.await().response.isUnauthorized());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(LocalDataManager.getAccount(screen));
    }
}
