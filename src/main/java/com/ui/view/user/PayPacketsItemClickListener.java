/*
 * Turns a list-row click into PayPacketsActivity.onCouponClick, reading the coupon from the row
 * tag that PayPacketsAdapter sets. A click is ignored when the row's tag is not a CouponLite,
 * including when the tag is null.
 */
package com.ui.view.user;

import android.view.View;
import android.widget.AdapterView;

import com.data.model.CouponLite;

class PayPacketsItemClickListener implements android.widget.AdapterView.OnItemClickListener{
    final PayPacketsActivity activity;
    PayPacketsItemClickListener(PayPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object obj = view.getTag();
        if (obj instanceof CouponLite) {
            CouponLite c = (CouponLite) obj;
            activity. onCouponClick(view, c);
        }
    }
}
