/*
 * Closes the donation result screen when the view is clicked, by finishing the activity.
 */
package com.lorsalin.shop.donate;

import android.view.View;

class DonateResultCloseListener implements View.OnClickListener {

    final DonateResultActivity activity;

    DonateResultCloseListener(DonateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
