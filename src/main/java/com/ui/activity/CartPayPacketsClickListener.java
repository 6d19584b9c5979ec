/*
 * Opens the pay packets screen for a result, using request code 65281. It passes the goods ids
 * JSON, the total price cast to int, and the coupon id when a coupon is selected.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ui.view.user.PayPacketsActivity;

class CartPayPacketsClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;

    CartPayPacketsClickListener(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(payActivity, PayPacketsActivity.class);
        intent.putExtra("buy_list", payActivity.buildGoodsIdsJson());
        intent.putExtra("price", (int) payActivity.totalPrice);
        // Without a selected coupon the id extra is absent altogether, not 0.
        if (payActivity.selectedCoupon != null) {
            intent.putExtra("id", payActivity.selectedCoupon.id);
        }
        payActivity.startActivityForResult(intent, 65281);
    }
}
