/*
 * Covers donating coins from another user's page. A helper walks from app start through the
 * profile tab to that user's page and presses its donate button. The tests then enter an amount
 * and confirm it. They check the backend balances, the status passed to the result screen and the
 * donation history. A rejected amount is recognised by the latest dialog staying the same, meaning
 * no confirmation was asked.
 */
package com.lorsalin.shop.donate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.ui.user.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Giving coins to another user from their page, and the donation history. */
public class DonateTest extends ShopTestBase {

    /** The app started and its profile tab shown (which loads the signed-in user's info), then the user's page as a winner name opens it, and its donate button. */
    private DonateActivity openDonateTo(String name, String id) {
        com.lorsalin.shop.LoadingActivity loading = launch().get();
        idleFor(12000);
        com.lorsalin.shop.MainActivity main = follow(loading);
        main.findViewById(4).performClick();
        // The user page is opened only after the signed-in user's info is stored locally.
        waitFor(() -> com.data.model.LocalDataManager.getUserInfo(main) != null);
        android.content.Intent page = new android.content.Intent(main, UserCenterActivity.class)
                .putExtra("UserCenterActivity.KEY_USER_NAME", name).putExtra("UserCenterActivity.KEY_USER_ID", id);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, page).setup().get();
        // Pressing donate waits until the page shows the name, so the page has loaded first.
        waitFor(() -> visibleTexts(center.getWindow().getDecorView()).contains(name));
        center.findViewById(R.id.btn_donate).performClick();
        return follow(center);
    }

    private static String texts(android.app.Activity a) {
        // Joining with a bar keeps a contains check from matching across two separate texts.
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void donatingMovesCoinsAndShowsInHistory() {
        signIn("10001", "token-alice");
        DonateActivity donate = openDonateTo("Budi", "10002");
        ((EditText) donate.findViewById(R.id.donate_amount)).setText("20");
        donate.findViewById(R.id.donate_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        waitFor(donate::isFinishing);
        // Budi starts at the 30 that the refused case leaves untouched, so the 20 lifts him to 50
        // while Alice ends at 480.
        assertEquals(480, backend.balance("10001"));
        assertEquals(50, backend.balance("10002"));
        DonateResultActivity result = follow(donate);
        // Status 1 comes with a completed donation, and -1 with the refused one below.
        assertEquals(1, result.getIntent().getIntExtra("extra_status", 0));
        DonateHistoryActivity history = Robolectric.buildActivity(DonateHistoryActivity.class,
                new android.content.Intent(result, DonateHistoryActivity.class)).setup().get();
        waitFor(() -> texts(history).contains("Budi"));
    }

    @Test
    public void amountsOutOfBoundsShowTheTipAndAskNothing() {
        signIn("10001", "token-alice");
        DonateActivity donate = openDonateTo("Budi", "10002");
        Dialog before = ShadowDialog.getLatestDialog();
        // 0, 50000 and a value beyond the int range all show the over tip without a dialog. 49999
        // is then accepted, so 50000 is the first amount over the top.
        for (String amount : new String[] {"0", "50000", "99999999999"}) {
            ((EditText) donate.findViewById(R.id.donate_amount)).setText(amount);
            donate.findViewById(R.id.donate_submit).performClick();
            assertEquals(android.view.View.VISIBLE, donate.findViewById(R.id.donate_over_tip).getVisibility());
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        ((EditText) donate.findViewById(R.id.donate_amount)).setText("49999");
        donate.findViewById(R.id.donate_submit).performClick();
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreThanTheBalanceEndsAsRefused() {
        signIn("10002", "token-budi");
        DonateActivity donate = openDonateTo("Alice", "10001");
        ((EditText) donate.findViewById(R.id.donate_amount)).setText("100");
        donate.findViewById(R.id.donate_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        waitFor(donate::isFinishing);
        assertEquals(-1, shadowOf(donate).getNextStartedActivity().getIntExtra("extra_status", 0));
        // Budi's 30 is less than the 100 asked, so his balance stays at 30 and the next screen
        // gets status -1.
        assertEquals(30, backend.balance("10002"));
    }
}
