/*
 * Covers checkout from the home list. openBuy starts the launch screen, idles 12 s, follows to the
 * main screen, taps the buy button of the first goods row, confirms the quantity dialog and
 * follows into BuyActivity. payAndFollow adds a wait for the balance, a hook that runs just before
 * the buy tap, and the step into BuyResultActivity. Each test picks a signed-in user, or none, and
 * then checks the next started activity, the visible texts and the backend balance.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.user.LoginActivity;
import com.ui.user.UserBuyHistoryActivity;
import com.data.api.PayApi;
import android.content.Intent;

import com.data.model.LocalDataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BuyTest extends ShopTestBase {

    /** From the home list's first buy button (Smart Watch, unit 10) through the quantity dialog into checkout. */
    private static BuyActivity openBuy() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());   // goods rows, not only the footers
        // Asks the adapter for the row view at the first goods position instead of reading a
        // laid-out child, then clicks that row's go1 button.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.go1).performClick();
        LuckyItemDetailActivity detail = follow(main);
        waitFor(() -> detail.buyDialog != null && detail.buyDialog.isShowing());
        detail.buyDialog.findViewById(R.id.submit).performClick();
        return follow(detail);
    }

    @Test
    public void buyNowPaysFromBalanceAndShowsTheNumbers() {
        signIn("10001", "token-alice");
        BuyActivity buy = openBuy();
        // balanceCoin is loaded after the screen opens. 500 is the starting balance of user 10001,
        // and the unit of 10 brings it to 490 below.
        waitFor(() -> buy.balanceCoin == 500);
        assertTrue(visibleTexts(buy.getWindow().getDecorView()).contains("10 coins"));
        buy.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        BuyResultActivity result = follow(buy);
        // The numbers line is one or more groups of eight digits, each followed by whitespace, and
        // it appears only once the result has loaded.
        waitFor(() -> visibleTexts(result.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("(\\d{8}\\s+)+")));
        assertEquals(490, backend.balance("10001"));
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("You bought 10 numbers"));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void shortBalanceOffersTopUp() {
        signIn("10003", "token-citra");
        BuyActivity buy = openBuy();
        // Idles so the balance load has finished before the buy tap triggers the short-balance
        // check for a user with 0 coins.
        idleFor(1000);
        buy.findViewById(R.id.btn_buy).performClick();
        // The dialog's labels are swapped: the "cancel" slot reads "ok" and opens the top-up screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Compares only the class name after the last dot, so ChargeActivity need not be imported.
        assertEquals("ChargeActivity", shadowOf(buy).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(0, backend.balance("10003"));
    }

    @Test
    public void notLoggedInOpensLogin() {
        BuyActivity buy = openBuy();
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());   // the account an earlier test's late tasks put back
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        signIn("10001", "token-alice");
        BuyActivity buy = openBuy();
        // Back is delivered straight to onKeyDown; the activity must stay open with a dialog
        // showing.
        buy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(buy.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buyResultButtonsOpenTheMainTabsAndTheBuyHistory() {
        signIn("10001", "token-alice");
        BuyResultActivity result = payAndFollow(() -> { });
        result.findViewById(R.id.buy_others).performClick();
        Intent toMain = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // buy_others leads to main tab 0, while the failed-pay test below expects 4 from
        // check_record.
        assertEquals(0, toMain.getIntExtra("extra_index", -1));
        result.findViewById(R.id.check_record).performClick();
        UserBuyHistoryActivity history = follow(result);
        // The history list fills only after its request returns, so the goods title is waited on.
        waitFor(() -> visibleTexts(history.getWindow().getDecorView()).toString().contains("Smart Watch"));
    }

    @Test
    public void failedPayKeepsTheBalanceAndOffersIt() {
        signIn("10001", "token-alice");
        // Dedi buys the rest of the Smart Watch term (120 left) while Alice is at checkout.
        BuyResultActivity result = payAndFollow(() ->
                assertEquals(0, PayApi.getInstance().payActivity(120, "106001", 0, "10004", "token-dedi", null, -1).status));
        // The hook, run before the buy tap, must succeed with status 0 by taking all 120 remaining
        // numbers. The user's own buy then fails and all 500 coins stay.
        assertTrue(visibleTexts(result.getWindow().getDecorView()).contains("Purchase failed"));
        assertEquals(500, backend.balance("10001"));
        result.findViewById(R.id.check_record).performClick();   // "check user balance"
        // After a failure, the same button leads to main tab 4 instead of the history.
        assertEquals(4, shadowOf(result).getNextStartedActivity().getIntExtra("extra_index", -1));
    }

    @Test
    public void payTipsOpenFromTheBuyTitleBar() {
        BuyActivity buy = openBuy();
        buy.findViewById(R.id.btn_right).performClick();
        UserPayTipsActivity tips = follow(buy);
        tips.findViewById(R.id.contact_qq).performClick();
        // Only the URI scheme of the contact intent is checked.
        assertEquals("mqqwpa", shadowOf(tips).getNextStartedActivity().getData().getScheme());
        tips.findViewById(R.id.back).performClick();
        assertTrue(tips.isFinishing());
    }

    private static BuyResultActivity payAndFollow(Runnable beforePay) {
        BuyActivity buy = openBuy();
        waitFor(() -> buy.balanceCoin == 500);
        // Runs after the balance is shown but before the buy tap, so it can change the goods on
        // the backend while checkout is open.
        beforePay.run();
        buy.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        return follow(buy);
    }
}
