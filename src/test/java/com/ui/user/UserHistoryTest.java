/*
 * Tests a signed-in user's buy, win and pay history screens, each reached from a profile row, and
 * another user's page opened from a winner's name. Each test signs in, follows the row to its
 * activity, waits for the list to fill from the backend, then drives tabs, clicks and list events.
 * It checks either the next started activity or the texts on screen. The two helpers join the
 * visible texts of a window or view tree with "|", so one contains check can match texts that sit
 * in neighbouring views.
 */
package com.ui.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.tallatix.pay.ChargeActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.ui.view.WinHistoryItemView;
import com.ui.view.MessageDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** My buy, win and pay history, and another user's page. */
public class UserHistoryTest extends ShopTestBase {

    /**
     * Neighbouring texts end up side by side, so "+150|" only matches 150 as a whole text followed
     * by another, and "Bank transfer|(…)" matches a method with its status label right after it.
     */
    private static String texts(Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    /**
     * Depth-first: the view itself is tested before its children, so an outer view of the right
     * type whose joined texts match wins over inner ones. A non-ViewGroup fails the loop condition
     * at once, and null comes back when nothing in the tree matches.
     */
    private static <T extends View> T findJoined(View v, Class<T> type, String text) {
        if (type.isInstance(v) && String.join("|", visibleTexts(v)).contains(text)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = findJoined(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void buyHistoryTabsListMyTermsAndARowOpensItsDetail() {
        signIn("10001", "token-alice");
        UserBuyHistoryActivity buy = follow(openProfileRow(2));
        // The unfiltered history has 7 rows; tab 0 then narrows it to 2 and tab 1 to 5, and each
        // wait confirms the adapter refilled for that tab.
        waitFor(() -> buy.listAdapter.getCount() == 7);
        ((com.ui.view.TabSelectView) buy.findViewById(R.id.tab)).select(0);
        waitFor(() -> buy.listAdapter.getCount() == 2);
                ((com.ui.view.TabSelectView) buy.findViewById(R.id.tab)).select(1);
        waitFor(() -> buy.listAdapter.getCount() == 5);
        // Keeps the last row whose activityInfo.pk is nonzero; the test relies on tab 1 holding at
        // least one, since -1 would then be passed as a position.
        int pk = -1;
        for (int i = 0; i < buy.listAdapter.getCount(); i++) {
            if (((UserGoodsHistory) buy.listAdapter.getItem(i)).activityInfo.pk != 0) pk = i;
        }
        ListView list = buy.contentList.getRefreshableView();
        // The row view is built from the adapter instead of being read from the laid-out list, so
        // the click does not depend on the row being on screen.
        View row = buy.listAdapter.getView(pk, null, list);
        // The listener is called directly, with the position also passed as the id, and the next
        // started activity must be the PK goods detail.
        list.getOnItemClickListener().onItemClick(list, row, pk, pk);
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(PkGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmingReceiptMarksTheWinReceivedOnTheServer() {
        signIn("10002", "token-budi");
        UserWinHistoryActivity win = follow(openProfileRow(3));
        // Rows arrive asynchronously, so the wait polls until a row view containing that goods
        // name exists; the line below searches again because the lambda keeps no result.
        waitFor(() -> findJoined(win.listView, WinHistoryItemView.class, "Wireless Earbuds") != null);
        WinHistoryItemView row = findJoined(win.listView, WinHistoryItemView.class, "Wireless Earbuds");
        row.findViewById(R.id.show_detail_container).performClick();
        Activity shipping = follow(win);
        // The shipping page has loaded once its tracking number is shown.
        waitFor(() -> texts(shipping).contains("JNE0012345"));
        row.findViewById(R.id.to_do_container).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        // The confirm call's answer updates the row's own data, so the test polls the status on
        // that data instead of reloading the list.
        waitFor(() -> row.getData().ownInfo.orderStatus == 7);
        // Reloading page 1 refetches the list from the server, so the "Post a show" text shows the
        // server kept the received state.
        win.loadPage(1);
        waitFor(() -> win.historyList.size() == 2 && texts(win).contains("Post a show"));
    }

    @Test
    public void payHistoryListsMyTopUpsPagesOnPullUpAndChargeOpensCharge() {
        signIn("10004", "token-dedi");
        UserPayHistoryActivity pay = follow(openProfileRow(4));
        // The first page holds 20 top-ups.
        waitFor(() -> pay.adapter.getCount() == 20);
        waitFor(() -> texts(pay).contains("+150|") && texts(pay).contains("Bank transfer|(" + pay.getString(R.string.label_charging) + ")")
                && texts(pay).contains("Prepaid card|(" + pay.getString(R.string.label_charge_succeed) + ")"));
        ListView list = pay.listView.getRefreshableView();
        // Ten scrolls of one list height each bring the list to its bottom, so the drag below
        // counts as a pull-up that loads the next page.
        for (int i = 0; i < 10; i++) list.scrollListBy(list.getHeight());
        idleFor(100);
        drag(pay.listView, 300, 10);
        // The second page adds 2 rows, making 22, and pageIndex must have advanced to 2.
        waitFor(() -> pay.adapter.getCount() == 22 && pay.pageIndex == 2);
        pay.findViewById(R.id.pay).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h640dp")   // the winner's banner, tabs and at least four rows
    public void aWinnerInMyBuyHistoryOpensTheirPageWithBuyAndWinTabs() {
        signIn("10001", "token-alice");
        UserBuyHistoryActivity buy = follow(openProfileRow(2));
        waitFor(() -> buy.listAdapter.getCount() == 7);
        // Index of the last row won by Budi, whose winner nickname view is clicked below.
        int budi = -1;
        for (int i = 0; i < buy.listAdapter.getCount(); i++) {
            UserGoodsHistory h = (UserGoodsHistory) buy.listAdapter.getItem(i);
            if (h.winner != null && "Budi".equals(h.winner.nickName)) budi = i;
        }
        buy.listAdapter.getView(budi, null, buy.contentList.getRefreshableView()).findViewById(R.id.winner_nickname).performClick();
        UserCenterActivity center = follow(buy);
        waitFor(() -> texts(center).contains("Gold Coin PK"));
        // The whole page text is the failure message, so a miss shows what was on screen.
        assertTrue(texts(center), texts(center).contains("Budi"));
        ((com.ui.view.TabSelectView) center.findViewById(R.id.tab)).select(1);
        waitFor(() -> texts(center).contains("Wireless Earbuds"));
    }
}
