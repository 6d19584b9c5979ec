/*
 * Reads goods, detail bundles, winners and user histories through the shared LuckyApiClient and
 * ShopApi, and checks both the returned data and what the calls leave on the objects passed in.
 * Paged calls report through a PageListener, here Paging, which keeps only the last page, size and
 * total it was told. Calls made with null accounts read public data, while calls with user 10001
 * and its token read that user's own records.
 */
package com.data.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.data.model.Account;
import com.data.model.CalcRecord;
import com.data.model.LuckyGoods;
import com.data.model.Revealed;
import com.data.model.Transaction;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.ShopTestBase;
import com.ui.fragment.GoodsPage;
import com.ui.user.HistoryTab;

import org.junit.Test;

import java.util.List;

/** Browsing goods and histories through LuckyApiClient and ShopApi, as the lists and detail screens call them. */
public class GoodsDataTest extends ShopTestBase {

    /**
     * Taken from getInstance in the same way the screens take it, so the tests call the same
     * client the app uses.
     */
    private final LuckyApiClient client = LuckyApiClient.getInstance();

    /**
     * Each onPage overwrites all three fields, so after several calls with one Paging only the
     * latest call's totals remain.
     */
    private static class Paging implements PageListener {
        int page, size, total;

        @Override
        public void onPage(int page, int size, int total) {
            this.page = page;
            this.size = size;
            this.total = total;
        }
    }

    @Test
    public void homeListPagesSellingGoods() {
        // The page object is both input and output: count is set before the call, and pageNumber,
        // orderType and goods are read back after it.
        GoodsPage page = new GoodsPage();
        page.count = 1;
        List<LuckyGoods> goods = client.loadActivities(null, page);
        assertEquals(1, page.pageNumber);
        // The load leaves orderType equal to the number of goods kept on the page, and this test
        // holds that relation.
        assertEquals(page.orderType, page.goods.size());
        assertTrue(goods.size() > 3);
        for (LuckyGoods g : goods) {
            assertEquals(LuckyGoods.STATUS_ONGOING, g.status);
            // Every listed item must still be short of its target amount and have a positive
            // price; the item's name is the failure message.
            assertTrue(g.name, g.current_amount < g.target_amount && g.price > 0);
        }
    }

    @Test
    public void detailBundleFollowsTheStage() {
        // The three activities are in different stages, so each check reads only the keys that
        // stage's bundle fills; 106001 is read with user 10001's account so that the bundle
        // carries that user's number count.
        Bundle revealed = client.getActivityBundle("101001", null, null);
        assertEquals("Dedi", revealed.getString("nick_name"));
        assertEquals(150, revealed.getInt("winner_cost"));
        assertTrue(revealed.getString("lucky_number").length() > 0);
        Bundle revealing = client.getActivityBundle("102002", null, null);
        assertEquals(2, revealing.getInt("status"));
        assertTrue(revealing.getLong("remain_ms") > 0);
        Bundle mine = client.getActivityBundle("106001", "10001", "token-alice");
        assertEquals(30, mine.getInt("myNumberCount"));
        Bundle pk = client.getLatestTermBundle(105, null, null);
        assertEquals(2, pk.getInt("size"));
        // trend comes back as a string, so only its opening array bracket is checked.
        assertTrue(pk.getString("trend").startsWith("["));
    }

    @Test
    public void winnersRecordsAndCalculationOfAGoods() {
        Paging paging = new Paging();
        // The first winner's activity id then keys the calculation record, whose lucky number must
        // match the winner's.
        List<Revealed> winners = client.getGroupWinnersPage(null, 101, 1, paging);
        assertEquals(2, paging.total);
        assertEquals("Alice", winners.get(0).winner.nickName);
        CalcRecord calc = client.getCalcRecord(null, winners.get(0).activityId);
        assertEquals(winners.get(0).luckyNumber, calc.luckyNumber);
        assertTrue(calc.recordList.size() > 0);
        // The same Paging is reused, so this call's total replaces the 2 left by the winners page.
        assertEquals(2, client.getActivityRecords(null, "101003", 1, paging).size());
        assertEquals(2, paging.total);
    }

    @Test
    public void searchCategoriesAndHotKeys() {
        // ShopApi answers with an untyped data field, so each result is cast to the list type the
        // caller expects.
        List<LuckyGoods> found = (List<LuckyGoods>) ShopApi.search(null, null, "phone").data;
        assertTrue(found.stream().anyMatch(g -> g.name.contains("Smartphone")));
        assertEquals(4, ((List<?>) ShopApi.categories(null, null).data).size());
        assertTrue(((List<?>) ShopApi.hotKeys(null, null).data).contains("phone"));
        assertEquals(2, ((List<?>) ShopApi.categoryGoods(null, null, 1, 1).data).size());
    }

    @Test
    public void myHistoriesWinsAndTransactions() {
        HistoryTab tab = new HistoryTab(0);
        // getMyActivities records totalCount on the tab it is given, which must equal the number
        // of rows it returns.
        List<UserGoodsHistory> mine = client.getMyActivities(tab, "10001", "token-alice");
        assertEquals(tab.totalCount, mine.size());
        assertTrue(mine.size() >= 5);
        List<UserGoodsHistory> won = client.getWonHistory("10001", "token-alice", 1, new Paging());
        assertTrue(won.stream().allMatch(h -> "10001".equals(h.winner.uid)));
        assertEquals(2, won.size());
        // User 10001 has no transactions, and the result must be an empty list rather than null.
        List<Transaction> none = client.getMyTransactions("10001", "token-alice", 1, new Paging());
        assertEquals(0, none.size());
        // User 10003 has no goods history; toArray is called on the result, so it must be a list
        // and not null.
        assertArrayEquals(new Object[0], client.getUserHistory(null, null, 1, "10003", new Paging()).toArray());
    }
}
