/*
 * Tests the popups that MainActivity shows when it receives the execute-command action with a
 * command string in extra_command. The main screen starts an activity, which in turn starts
 * DialogActivity, hence the double follow. Each test checks the dialog's text and that its
 * cancel-id button starts the expected screen.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;
import com.ui.view.user.MyPacketsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PopupTest extends ShopTestBase {

    /** A start page or banner command as MainActivity's execute-command action receives it. */
    private static DialogActivity runCommand(String command) {
        signIn("10001", "token-alice");
        Intent intent = new Intent("com.dollar.lucky.crowdfunding.ACTION_EXECUTE_COMMAND")
                .setClassName("com.idyyg.tokohemat", MainActivity.class.getName())
                .putExtra("extra_command", command);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return follow(follow(main));
    }

    @Test
    public void participateDialogOpensItsUrl() {
        // Fields are split by '#'. Command 20 carries a title, which appears inside the prompt
        // text, and a url for the browser.
        DialogActivity dialogActivity = runCommand("20#Lucky week#http://id.shop.example/discovery/free_buy");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Take part in Lucky week now!"));
        // Here the cancel-id button is the one that opens the url, which is passed on as
        // BrowserActivity.KEY_URL.
        dialog.findViewById(R.id.cancel).performClick();
        Intent next = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals("http://id.shop.example/discovery/free_buy", String.valueOf(next.getStringExtra("BrowserActivity.KEY_URL")) );
    }

    @Test
    public void redPacketDialogOpensMyPackets() {
        // Command 21 carries the packet count, 3, which appears in the dialog message.
        DialogActivity dialogActivity = runCommand("21#3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("You have received 3 red packets."));
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(MyPacketsActivity.class.getName(), shadowOf(dialogActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
