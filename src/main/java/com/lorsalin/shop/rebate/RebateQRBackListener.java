/*
 * Finishes the RebateQRCodeActivity it holds when clicked, serving as that screen's back button.
 */
package com.lorsalin.shop.rebate;

import android.view.View;

class RebateQRBackListener implements View.OnClickListener{
    final RebateQRCodeActivity activity;
    
    RebateQRBackListener(RebateQRCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
