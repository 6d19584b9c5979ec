/*
 * Advances the guide overlay on the item detail screen from the first step to the second by hiding
 * both first-step views and showing both second-step views.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailToggleListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailToggleListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guide1Top.setVisibility(View.GONE);
        activity.guide1Bottom.setVisibility(View.GONE);
        activity.guide2Top.setVisibility(View.VISIBLE);
        activity.guide2Bottom.setVisibility(View.VISIBLE);
    }

}
