/*
 * Clears the coupon choice: selectedCoupon is set to null first, then onCouponClick is called with
 * a null view and a null coupon.
 */
package com.ui.view.user;

import android.view.View;

class PayPacketsClearListener implements android.view.View.OnClickListener {
    final PayPacketsActivity activity;
    PayPacketsClearListener(PayPacketsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedCoupon = null;
        activity.onCouponClick(null, null);
    }
}
