package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.pulltorefresh.PullToRefreshListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;

public class BuyTest extends ShopTestBase {

    /** From the home list's buy button through the quantity dialog into checkout. */
    private BuyActivity openBuy() {
        long t0 = System.currentTimeMillis();
        LoadingActivity loading = launch().get();
        System.out.println("T launch " + (System.currentTimeMillis() - t0));
        idleFor(12000);
        MainActivity main = follow(loading);
        System.out.println("T main " + (System.currentTimeMillis() - t0));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        // The first row of the home list: its left goods' buy button.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.go1).performClick();
        LuckyItemDetailActivity detail = follow(main);
        System.out.println("T detail " + (System.currentTimeMillis() - t0));
        waitFor(() -> detail.buyDialog != null && detail.buyDialog.isShowing());
        detail.buyDialog.findViewById(R.id.submit).performClick();
        System.out.println("T dialog " + (System.currentTimeMillis() - t0));
        return follow(detail);
    }

    @Test
    public void buyNowPaysFromBalance() {
        signIn("10001", "token-alice");
        BuyActivity buy = openBuy();
        waitFor(() -> buy.balanceCoin > 0);
        System.out.println("BUY " + visibleTexts(buy.getWindow().getDecorView()));
        buy.findViewById(R.id.btn_buy).performClick();
        try { waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null); } catch (AssertionError e) { System.out.println("REQ " + backend.requests() + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); throw e; }
        BuyResultActivity result = follow(buy);
        idleFor(3000);
        System.out.println("RESULT " + visibleTexts(result.getWindow().getDecorView()));
        System.out.println("BAL " + backend.balance("10001"));
    }
}
