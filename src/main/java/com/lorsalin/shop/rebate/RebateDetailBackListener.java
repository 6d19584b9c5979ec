/*
 * Finishes the RebateDetailActivity it holds when clicked, serving as the screen's back button.
 */
package com.lorsalin.shop.rebate;

import android.view.View;

class RebateDetailBackListener implements View.OnClickListener{
    final RebateDetailActivity activity;
    
    RebateDetailBackListener(RebateDetailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
