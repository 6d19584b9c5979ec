/*
 * Exercises ChargeActivity through its two tile grids. openCharge signs in, starts the activity
 * and waits until payMethods is filled. choose taps the pay-type tile at the list position of the
 * wanted type and then an amount tile, and chargeWith adds the tap on the charge button. Each test
 * reads the outcome from the latest toast, the backend request log and balance, and the started
 * intents. j.answerInit and b_2.answerPay set the answers for one test, and resetProviders puts
 * back 404 for both and empties b_2.calls, so test order does not matter.
 */
package com.tallatix.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lanrevan.d.b_2;
import com.lanrevan.d.j;
import com.ui.browser.BrowserActivity;
import com.ui.user.UserPayHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Top-up (ChargeActivity) and the pay channels behind it, against the backend and SDK stand-ins. */
public class ChargeTest extends ShopTestBase {

    @After
    public void resetProviders() {
        j.answerInit("404");
        b_2.answerPay(404);
        b_2.calls.clear();
    }

    /** Opens top-up with the intent the profile header's charge button builds. */
    private static ChargeActivity openCharge(String uid, String token) {
        signIn(uid, token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        // payMethods fills only after the method list arrives, so choose would find no tiles if it
        // ran earlier.
        waitFor(() -> !charge.payMethods.isEmpty());
        return charge;
    }

    private static View tile(View selector, int index) {
        // Tiles sit in rows of three: index 4 maps to row 1, column 1, and index 2 maps to row 0,
        // column 2.
        return ((ViewGroup) ((ViewGroup) selector).getChildAt(index / 3)).getChildAt(index % 3);
    }

    /** Taps the tile of the pay type, then the amount tile at the given position. */
    private static void choose(ChargeActivity charge, int payType, int amountIndex) {
        // Tiles follow payMethods order, so the position of the matching type is also its tile
        // index. If no method has that type, nothing is tapped and the earlier selection stays.
        for (int i = 0; i < charge.payMethods.size(); i++) {
            if (charge.payMethods.get(i).getType() == payType) {
                tile(charge.findViewById(R.id.pay_type_selector), i).performClick();
            }
        }
        tile(charge.findViewById(R.id.pay_amount_selector), amountIndex).performClick();
    }

    private static void chargeWith(ChargeActivity charge, int payType, int amountIndex) {
        choose(charge, payType, amountIndex);
        charge.findViewById(R.id.charge_button).performClick();
    }

    private static String failed(String message) {
        // Failure toasts read the label_charge_failed text, then a colon, then the reason, with no
        // space between them.
        return RuntimeEnvironment.getApplication().getString(R.string.label_charge_failed) + ":" + message;
    }

    /** The system's permission prompt, answered by the user. */
    private static void answerPhonePermission(ChargeActivity charge, boolean allow) {
        String[] asked = shadowOf(charge).getLastRequestedPermission().requestedPermissions;
        // One grant value per requested permission, all the same, matching the arrays
        // onRequestPermissionsResult expects.
        int[] grants = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            grants[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // Granting on the application as well means later permission checks see the grant, not
            // only this callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        charge.onRequestPermissionsResult(shadowOf(charge).getLastRequestedPermission().requestCode, asked, grants);
    }

    @Test
    public void aRefusedVoucherTopUpKeepsTheBalanceAndSaysSo() {
        ChargeActivity charge = openCharge("10001", "token-alice");
        chargeWith(charge, 4, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> card = findAll(dialog, EditText.class);
        // Fills the first two EditTexts found in the dialog, in view order, so a reordered layout
        // would swap the two values.
        card.get(0).setText("1234567890123");
        card.get(1).setText("4321");
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed("voucher card refused by the card provider"), ShadowToast.getTextOfLatestToast());
        // The voucher path posts to /pay/precard/, and the balance stays at 500, the starting
        // value the other tests for user 10001 also expect.
        assertTrue(backend.requests().toString().contains("/pay/precard/"));
        assertEquals(500, backend.balance("10001"));
        assertFalse(charge.isFinishing());
    }

    @Test
    public void aTopUpThatTheProviderPaysRaisesTheBalanceAndReturns61681() {
        j.answerInit("200");
        b_2.answerPay(200);
        ChargeActivity charge = openCharge("10001", "token-alice");
        chargeWith(charge, 13, 2);
        // Type 13 asks for the phone permission before paying, so the grant must come before
        // b_2.calls can fill.
        answerPhonePermission(charge, true);
        waitFor(() -> !b_2.calls.isEmpty());
        Object[] call = b_2.calls.get(0);
        // Each recorded call is an array: slot 0 names the method, slot 1 is passed on to
        // backend.markPaid, and slot 6 must be "atm".
        assertEquals("payByBank", call[0]);
        assertEquals("atm", call[6]);
        // The activity is only waited on after the backend marks the order paid. The test then
        // expects result code 61681 and a balance of 550, which is 50 above the starting 500.
        backend.markPaid((String) call[1]);
        waitFor(charge::isFinishing);
        assertEquals(61681, shadowOf(charge).getResultCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_charge_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(550, backend.balance("10001"));
        // The stored user info is updated later than the backend balance, so it is waited on
        // rather than asserted at once.
        waitFor(() -> LocalDataManager.getUserInfo(charge).balance == 550);
    }

    @Test
    public void theWebChannelOpensTheShopsChargePageAndChargesNothingYet() {
        ChargeActivity charge = openCharge("10002", "token-budi");
        chargeWith(charge, 1, 3);
        waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent page = shadowOf(charge).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The URL must be the pay page path ending in digits; the message argument shows the
        // actual URL when the match fails.
        assertTrue(page.getStringExtra("BrowserActivity.KEY_URL"), page.getStringExtra("BrowserActivity.KEY_URL").matches("http://id\\.shop\\.example/pay/\\d+"));
        // Type 1 only submits an order and opens a page, so the balance stays at 30 and no toast
        // appears.
        assertTrue(backend.requests().toString().contains("/submit"));
        assertEquals(30, backend.balance("10002"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(charge.isFinishing());
    }

    @Test
    public void payssionMimoAndCodaEachOpenTheirProvidersPageThroughTheirOwnHandler() {
        ChargeActivity charge = openCharge("10002", "token-budi");
        // dispatcher and its handler fields are read by reflection. After types 7, 17 and 19, each
        // must have set its own handler, while defaultHandler stays null.
        Object dispatcher = ReflectionHelpers.getField(charge, "dispatcher");
        String[] handlers = {"payssionHandler", "mimoHandler", "codaHandler"};
        int[] types = {7, 17, 19};
        for (int i = 0; i < types.length; i++) {
            // The activity stays open between rounds, so getNextStartedActivity consumes each page
            // intent before the next round peeks.
            chargeWith(charge, types[i], 0);
            waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
            String url = shadowOf(charge).getNextStartedActivity().getStringExtra("BrowserActivity.KEY_URL");
            assertTrue(url, url.matches("http://id\\.shop\\.example/pay/\\d+"));
            assertNotNull(handlers[i], ReflectionHelpers.getField(dispatcher, handlers[i]));
        }
        assertNull(ReflectionHelpers.getField(dispatcher, "defaultHandler"));
        assertEquals(30, backend.balance("10002"));
    }

    @Test
    public void googlePlayWithoutTheBillingServiceFailsAndKeepsTheBalance() {
        ChargeActivity charge = openCharge("10002", "token-budi");
        // Type 20 still reaches the /submit request, then fails with pay_status_fail, and no coins
        // are added.
        chargeWith(charge, 20, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed(charge.getString(R.string.pay_status_fail)), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().toString().contains("/submit"));
        assertEquals(30, backend.balance("10002"));
    }

    @Test
    public void theTipsBannerShowsOnlyToUsersWhoInvitedNobodyAndOpensTheOffer() {
        ChargeActivity alice = openCharge("10001", "token-alice");
        // The banner of user 10001 must become GONE. User 10002, opened afterwards, must see the
        // recharge_activity_tips text, which is parsed from HTML first so that its tags do not
        // break the match.
        waitFor(() -> alice.findViewById(R.id.charge_tips_container).getVisibility() == View.GONE);
        ChargeActivity budi = openCharge("10002", "token-budi");
        String tip = android.text.Html.fromHtml(budi.getString(R.string.recharge_activity_tips)).toString();
        waitFor(() -> visibleTexts(budi.getWindow().getDecorView()).contains(tip));
        budi.findViewById(R.id.charge_tips_container).performClick();
        Intent offer = shadowOf(budi).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), offer.getComponent().getClassName());
        // The offer intent is matched on its whole URI, so the charge_fifty marker may sit in the
        // data or in any extra.
        assertTrue(offer.toUri(0), offer.toUri(0).contains("charge_fifty"));
    }

    @Test
    public void theTitleBarOpensTheRechargeHistory() {
        ChargeActivity charge = openCharge("10002", "token-budi");
        // The title bar's share view carries the recharge_history label.
        assertTrue(visibleTexts(charge.findViewById(R.id.share)).contains(charge.getString(R.string.recharge_history)));
        charge.findViewById(R.id.share).performClick();
        // The history intent is read from the application's shadow, not from the activity's.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserPayHistoryActivity.class.getName(), history.getComponent().getClassName());
    }

    @Test
    public void theLastUsedMethodIsPreselectedAndEachMethodOffersItsOwnAmounts() {
        signIn("10002", "token-budi");
        // Stored before openCharge so the activity finds type 20 as the last method used. That
        // method is expected to be the last entry of payMethods and already selected.
        com.util.AppPrefs.setLastPayMethod(RuntimeEnvironment.getApplication(), 20);
        ChargeActivity charge = openCharge("10002", "token-budi");
        View amounts = charge.findViewById(R.id.pay_amount_selector);
        assertTrue(charge.payMethods.get(charge.payMethods.size() - 1).isSelected());
        assertEquals("[10 coins, 20 coins, 50 coins, 100 coins, 200 coins]",
                visibleTexts(amounts).toString());
        assertTrue(visibleTexts(charge.getWindow().getDecorView()).contains("Price: 10000"));
        // Switching to type 13 adds a sixth amount tile. Tapping index 5 selects 500, shown as
        // Price: 500000, so both the tile list and the price follow the method.
        choose(charge, 13, 5);
        assertEquals(6, visibleTexts(amounts).size());
        assertTrue(visibleTexts(charge.getWindow().getDecorView()).contains("Price: 500000"));
        assertEquals(500, charge.selectedAmount);
    }

    @Test
    public void theSdkAnswersMapToFailedPendingAndCancelledAndNoneChargesTheBalance() {
        ChargeActivity charge = openCharge("10001", "token-alice");
        chargeWith(charge, 13, 0);
        // One activity runs the whole sequence. A denied permission, then a failed init (404),
        // then a pay answer of 404 after init 200 each produce one failure toast, three in all.
        answerPhonePermission(charge, false);
        assertEquals(failed(charge.getString(R.string.pay_fail_permission_deny)), ShadowToast.getTextOfLatestToast());
        // Granted directly so later rounds skip the prompt and need no further permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        chargeWith(charge, 13, 0);
        assertEquals(failed(charge.getString(R.string.pay_method_init_failed)), ShadowToast.getTextOfLatestToast());
        j.answerInit("200");
        chargeWith(charge, 13, 0);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(failed(charge.getString(R.string.pay_status_fail)), ShadowToast.getTextOfLatestToast());
        b_2.answerPay(201);
        chargeWith(charge, 13, 0);
        // Answers 201 and 603 add no toast and are told apart only by charge.state (2, then 3), so
        // the toast count stays at 3 and the balance at 500.
        waitFor(() -> b_2.calls.size() == 2 && charge.state == 2);
        b_2.answerPay(603);
        chargeWith(charge, 13, 0);
        waitFor(() -> b_2.calls.size() == 3 && charge.state == 3);
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(charge.isFinishing());
        assertEquals(500, backend.balance("10001"));
    }
}
