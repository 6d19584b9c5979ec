/*
 * Turns a quantity picked in the buy dialog into an amount rounded up to whole units. It then
 * either opens the checkout screen or changes the cart count, and it closes the dialog in both
 * cases. The field values are fixed at construction. The activity's extras bundle supplies the
 * goods id, name and term.
 */
package com.ui.activity;

import android.content.Intent;

import com.data.intent.BuyData;
import com.lorsalin.shop.cart.AddToCartCallback;
import com.lorsalin.shop.cart.CartDataManager;
import com.ui.view.user.PageChangeListener;
import com.util.AnalyticsTracker;

class BuyQuantityCallback implements PageChangeListener {
    final LuckyItemDetailActivity activity;

    final int unit;
    final int total;
    final int minCount;
    final int term;

    BuyQuantityCallback(LuckyItemDetailActivity activity, int unit, int total, int minCount, int term) {
        this.activity = activity;
        this.unit = unit;
        this.total = total;
        this.minCount = minCount;
        this.term = term;
    }

    @Override
    public void onChanged(int type, int currentPage) {
        LuckyItemDetailActivity context = activity;
        AnalyticsTracker.trackDetailDialogClickBuy(activity);

        // When there is no positive page value, the quantity starts at one unit.
        long quantity = unit;
        if (currentPage > 0) {
            quantity = currentPage;
        }

        // Caps the quantity at total minus minCount. The next check then raises it back to unit,
        // so unit wins whenever that cap is below it.
        if (quantity > total - minCount) {
            quantity = total - minCount;
        }

        if (quantity < unit) {
            quantity = unit;
        }

        // Rounds up to a whole multiple of unit, and unit must be nonzero or the division throws
        // ArithmeticException. Example: unit 10, currentPage 25, total 100 and minCount 20 give
        // quantity 25, lord 2, remainder 5 and money 30.
        long lord = quantity / unit;
        long money;
        if ((quantity % unit) > 0) {
            money = unit * (1 + lord);
        } else {
            money = unit * lord;
        }

        if (type == 1) {
            // now we're doing single-buy
            Intent i = new Intent(activity, BuyActivity.class);
            BuyData buyData = new BuyData();
            buyData.unitPrice = money;
            buyData.goodsId = activity.extras.getString("id");
            buyData.goodsName = activity.extras.getString("name");
            buyData.term = activity.extras.getInt("term");

            i.putExtra("KEY_BUY_DATA", buyData);
            activity.startActivity(i);
            activity.buyDialog.dismiss();
            activity.finish();
        } else {
            // The same goods id keys both the cart change and its AddToCartCallback, and the
            // rounded money value is passed as the count.
            CartDataManager.getInstance().changeCount(context, activity.extras.getString("id"), money, new AddToCartCallback(context, activity.extras.getString("id")));
            AnalyticsTracker.trackAddToCartValueDistribution(context, unit, term, money);
            activity.buyDialog.dismiss();
        }

        // Tracks any fromOrder value other than -1, sent as its decimal string.
        if (activity.fromOrder != -1) {
            AnalyticsTracker.trackDetailBuyFromOrder(context, String.valueOf(activity.fromOrder));
        }
    }
}
