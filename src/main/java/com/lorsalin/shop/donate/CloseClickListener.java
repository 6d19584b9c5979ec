/*
 * Click handler for the donation screen's back button; finishing the activity returns to the
 * previous screen.
 */
package com.lorsalin.shop.donate;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final DonateActivity activity;

    CloseClickListener(DonateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
