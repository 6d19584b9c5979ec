/*
 * Resets a password through the forget screen and then proves it by logging in. The SMS code the
 * test backend sent is typed in, and the screen switches from the phone step to the password step.
 * Once the forget screen closes, the login screen still under it takes the phone and the new
 * password.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForgetTest extends ShopTestBase {

    @Before
    public void loggedOut() {
        // Clears the stored account so the login screen starts logged out.
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogInWithIt() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.forget_password).performClick();
        ForgetActivity forget = follow(login);
        // The ok button's container stays hidden until the code step has passed.
        assertEquals(View.GONE, ((View) forget.findViewById(R.id.ok).getParent()).getVisibility());
        ((EditText) forget.findViewById(R.id.phone_edit)).setText("081200000002");
        forget.findViewById(R.id.get_code).performClick();
        // Reads the code the backend sent for this phone, so the test never guesses it.
        waitFor(() -> backend.lastSmsCode("081200000002") != null);
        ((EditText) forget.findViewById(R.id.verify_code_edit)).setText(backend.lastSmsCode("081200000002"));
        forget.findViewById(R.id.next).performClick();
        waitFor(() -> forget.findViewById(R.id.passowrd_content).getVisibility() == View.VISIBLE);
        // The phone step is hidden once the password step shows.
        assertEquals(View.GONE, ((View) forget.findViewById(R.id.phone_edit).getParent()).getVisibility());
        ((EditText) forget.findViewById(R.id.password_edit)).setText("budi999");
        forget.findViewById(R.id.ok).performClick();
        waitFor(forget::isFinishing);

        // Reuses the login activity opened first, so a login as account 10002 proves the new
        // password works.
        LoginTest.type(login, "081200000002", "budi999");
        waitFor(login::isFinishing);
        assertEquals("10002", LocalDataManager.getAccount(login).getUserId());
    }
}
