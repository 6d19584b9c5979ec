/*
 * Follows the goods detail screen and the screens it leads to, starting from MainActivity, from a
 * bare host activity given a command by CommandUtil, or from an intent built by hand. goodsList
 * sends the 305#Goods# command and waits for a goods picture. openRow climbs from that picture to
 * a clickable ancestor, taps it and waits for the detail's extras. logInAlice goes through
 * UserInfoHelper.login rather than signIn and blocks until its callback sets a flag.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.data.api.ApiResponse;
import com.data.api.AwardCredit;
import com.data.api.PayApi;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;
import com.pulltorefresh.OnRefreshListener2;
import com.ui.user.CheckNumberActivity;
import com.lorsalin.shop.message.CommandUtil;
import com.util.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;


public class GoodsDetailTest extends ShopTestBase {

    @Test
    @Config(qualifiers = "h1200dp")
    public void homeRowOpensDetailWithParticipantsAndBuyDialog() {
        signIn("10001", "token-alice");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        waitFor(() -> findText(main.getWindow().getDecorView(), "Smart Watch") != null);
        tapText(main.getWindow().getDecorView(), "Smart Watch");
        LuckyItemDetailActivity detail = follow(main);
        // The participants list fills after the header; the first row after the headers is
        // expected to belong to user 10004.
        waitFor(() -> visibleTexts(detail.listView).contains("Dedi"));
        assertTrue(visibleTexts(detail.headerView).toString().contains("Smart Watch"));

        ListView list = detail.listView.getRefreshableView();
        int first = list.getHeaderViewsCount();
        // List positions count header views too, so the first data row is at the header count, not
        // at 0.
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));
        assertEquals("10004", shadowOf(detail).getNextStartedActivity().getStringExtra("UserCenterActivity.KEY_USER_ID"));

        detail.findViewById(R.id.buy_button).performClick();
        assertTrue(detail.buyDialog.isShowing());
    }

    @Test
    public void pastTermsListTheWinners() {
        LuckyItemDetailActivity detail = openDetail("101003");
        detail.headerView.findViewById(R.id.last_detail).performClick();
        LuckyHistoryActivity history = follow(detail);
        waitFor(() -> visibleTexts(history.getWindow().getDecorView()).toString().contains("Alice"));
        assertTrue(visibleTexts(history.getWindow().getDecorView()).toString().contains("Dedi"));
    }

    @Test
    public void calculationDetailShowsValuesAndRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsExistingResultActivity.class);
        // The result screen is started directly with only these two extras, then the test waits
        // for the text 10000244 before tapping anything.
        intent.putExtra("activity_id", "101001");
        intent.putExtra("activity_price", 300);
        GoodsExistingResultActivity result = Robolectric.buildActivity(GoodsExistingResultActivity.class, intent).setup().get();
        waitFor(() -> visibleTexts(result.getWindow().getDecorView()).toString().contains("10000244"));
        // Opening the btn_ex_a_layout section shows the record rows whose names can be tapped.
        result.findViewById(R.id.btn_ex_a_layout).performClick();
        idleFor(100);
        tapText(result.getWindow().getDecorView(), "Alice");
        assertEquals("10001", shadowOf(result).getNextStartedActivity().getStringExtra("UserCenterActivity.KEY_USER_ID"));
    }

    @Test
    public void myNumbersOpenTheOrderNumbers() {
        // Logs in through the full login call rather than signIn before opening the detail.
        logInAlice();
        LuckyItemDetailActivity detail = openDetail("106001");
        tapText(detail.headerView, "View all");
        UserNumberListActivity numbers = follow(detail);
        waitFor(() -> numbers.buyRecords != null);
        ListView list = numbers.listView.getRefreshableView();
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        CheckNumberActivity check = follow(numbers);
        // 30 numbers for the order and a hidden error message together show the number list loaded
        // without error.
        waitFor(() -> ((GridView) check.findViewById(R.id.number_list)).getAdapter().getCount() == 30);
        assertEquals(View.GONE, check.findViewById(R.id.error_message).getVisibility());
    }

    @Test
    public void revealingDetailCountsDownThenShowsTheWinner() {
        GoodsListActivity list = goodsList("102002");
        // The reveal is scheduled 4 s ahead, after the list has loaded but before the detail
        // opens, so the detail starts in its countdown state.
        backend.revealIn("102002", 4000);
        LuckyItemDetailActivity detail = openRow(list);
        assertEquals(View.VISIBLE, detail.headerView.findViewById(R.id.timer_layout).getVisibility());
        // The winner layout gets children only after the reveal, and by then the timer must be
        // hidden.
        waitFor(() -> ((ViewGroup) detail.headerView.findViewById(R.id.winner_layout)).getChildCount() > 0);
        assertEquals(View.GONE, detail.headerView.findViewById(R.id.timer_layout).getVisibility());
    }

    @Test
    public void numberListPagesOnPullUp() {
        // 21 single-number purchases give one more record than the first page of 20, so the
        // pull-up must load a second page with 1 record.
        for (int i = 0; i < 21; i++) {
            ApiResponse r = PayApi.getInstance().payActivity(1, "101003", 0, "10001", "token-alice", new AwardCredit(), 0);
            assertTrue(r.isSuccess());
        }
        signIn("10001", "token-alice");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserGoodsHistory history = new UserGoodsHistory();
        history.activityInfo = new com.data.model.ActivityInfo();
        history.activityInfo.id = "101003";
        // A UserGoodsHistory with only activityInfo.id set is enough to open the number list.
        IntentUtil.startActivityWithExtra(host, UserNumberListActivity.class, history);
        UserNumberListActivity numbers = follow(host);
        waitFor(() -> numbers.buyRecords != null && numbers.buyRecords.size() == 20);
        // The pull listener is a private field of the list view, so it is read by reflection and
        // called directly instead of simulating a drag.
        OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(numbers.listView, "onRefreshListener2");
        pull.onPullUpToRefresh(numbers.listView);
        waitFor(() -> numbers.buyRecords.size() == 21);
    }

    /** Opens the detail from a goods row of the list that a goods-list command opens. */
    static LuckyItemDetailActivity openDetail(String activityId) {
        return openRow(goodsList(activityId));
    }

    static GoodsListActivity goodsList(String activityId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommandUtil.handleCommand(host, "305#Goods#" + activityId);
        GoodsListActivity list = follow(host);
        // goods_picture appears once the list has a row, and openRow needs that row.
        waitFor(() -> list.findViewById(R.id.goods_picture) != null);
        return list;
    }

    static LuckyItemDetailActivity openRow(GoodsListActivity list) {
        View row = list.findViewById(R.id.goods_picture);
        // Climbs from the picture to the nearest clickable ancestor; the cast fails if no view up
        // the chain is clickable.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        LuckyItemDetailActivity detail = follow(list);
        waitFor(() -> detail.extras != null);
        return detail;
    }

    static void logInAlice() {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] done = new boolean[1];
        UserInfoHelper.getInstance().login(RuntimeEnvironment.getApplication(), "081200000001", "alice123",
                new UserInfoHelper.Callback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFail(ApiResponse response) {
                        throw new AssertionError("login failed");
                    }
                });
        waitFor(() -> done[0]);
    }
}
