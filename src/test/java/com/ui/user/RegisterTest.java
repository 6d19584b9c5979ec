/*
 * Walks registration through its three steps: phone, SMS code, then password. Each step lives in
 * its own container, and only the current one is on screen. requestCode brings a test to the code
 * step, and onScreen checks a field together with every container around it, while shown checks a
 * single view. Other tests cover a wrong code, the 60-second resend countdown with its image code
 * dialog, and the agreement checkbox that gates getting a code.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ShopTestBase {

    private static final String PHONE = "081233333333";

    @Before
    public void loggedOut() {
        // Clears the stored account so registration starts logged out.
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.register_button).performClick();
        return follow(login);
    }

    private static boolean shown(RegisterActivity a, int id) {
        // Checks only the view's own visibility, unlike onScreen.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the view and every container it sits in are shown. */
    private static boolean onScreen(RegisterActivity a, int id) {
        // Walks up the parents to the activity's content frame, so a hidden step container also
        // hides the fields inside it.
        for (View v = a.findViewById(id); v.getId() != android.R.id.content; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void requestCode(RegisterActivity register) {
        ((EditText) register.findViewById(R.id.phone_edit)).setText(PHONE);
        register.findViewById(R.id.get_code_button).performClick();
        // Returns once step 2 shows, by which time the backend has sent a code for PHONE.
        waitFor(() -> shown(register, R.id.step_2_container));
    }

    @Test
    public void registerWithSmsCodeAndPasswordLogsIn() {
        RegisterActivity register = openRegister();
        // At first only the phone field is on screen.
        assertTrue(onScreen(register, R.id.phone_edit));
        assertFalse(onScreen(register, R.id.verify_code_edit));
        assertFalse(onScreen(register, R.id.password_edit));
        requestCode(register);
        assertFalse(onScreen(register, R.id.phone_edit));
        ((EditText) register.findViewById(R.id.verify_code_edit)).setText(backend.lastSmsCode(PHONE));
        register.findViewById(R.id.submit_code_button).performClick();
        waitFor(() -> shown(register, R.id.step_3_container));
        assertFalse(onScreen(register, R.id.verify_code_edit));
        ((EditText) register.findViewById(R.id.password_edit)).setText("newpass1");
        register.findViewById(R.id.submit).performClick();
        waitFor(register::isFinishing);
        // Registration finishes the screen and stores the new user's phone.
        assertEquals(PHONE, LocalDataManager.getUserInfo(register).phone);
    }

    @Test
    public void wrongCodeIsToldAndStaysOnTheCodeStep() {
        RegisterActivity register = openRegister();
        requestCode(register);
        // Picks a code that differs from the one sent, whichever one that was.
        String wrong = "000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.verify_code_edit)).setText(wrong);
        register.findViewById(R.id.submit_code_button).performClick();
        waitFor(() -> register.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(register, R.id.step_2_container));
        assertFalse(shown(register, R.id.step_3_container));
    }

    @Test
    public void codeButtonCountsDownSixtySecondsThenResendAsksForTheImageCode() {
        RegisterActivity register = openRegister();
        requestCode(register);
        TextView button = register.findViewById(R.id.get_code_tip);
        // Right after sending, the label starts at 60s and the button is off.
        assertTrue(button.getText().toString().startsWith("60s"));
        assertFalse(button.isEnabled());
        // After 30.5 s the label reads 30s.
        idleFor(30_500);
        assertTrue(button.getText().toString(), button.getText().toString().startsWith("30s"));
        // 30.5 + 31 = 61.5 s is past the 60 s countdown, so the button is back on with the resend
        // text.
        idleFor(31_000);
        assertTrue(button.getText().toString(), button.isEnabled());
        assertEquals(register.getString(R.string.requery_verify_code), button.getText().toString());

        String first = backend.lastSmsCode(PHONE);
        button.performClick();
        // A resend first asks for an image code; its dialog is told apart by its edit field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(R.id.edit)).setText("ab12");
        imageCode.findViewById(R.id.ok).performClick();
        waitFor(() -> !imageCode.isShowing());
        // The resend sent a new SMS code and started the countdown again.
        assertNotEquals(first, backend.lastSmsCode(PHONE));
        assertFalse(button.isEnabled());
    }

    @Test
    public void uncheckedAgreementDisablesGettingACode() {
        RegisterActivity register = openRegister();
        // Each click toggles the agreement, so two clicks bring the button back.
        register.findViewById(R.id.agree).performClick();
        assertFalse(register.findViewById(R.id.get_code_button).isEnabled());
        register.findViewById(R.id.agree).performClick();
        assertTrue(register.findViewById(R.id.get_code_button).isEnabled());
    }
}
