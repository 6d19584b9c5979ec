/*
 * On click, opens the main screen from the item detail screen and records a home-icon click in
 * analytics; the detail screen is not finished here.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorsalin.shop.MainActivity;
import com.util.AnalyticsTracker;

class ItemDetailGoHomeListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailGoHomeListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        AnalyticsTracker.trackHomeIconClick(activity);
    }

}
