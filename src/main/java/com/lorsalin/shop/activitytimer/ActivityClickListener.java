/*
 * Handles taps on the activity timer bar. It runs the command of the view's current activity info,
 * if there is one, and then records the click for analytics.
 */
package com.lorsalin.shop.activitytimer;

import android.view.View;

import com.lorsalin.shop.message.CommandUtil;
import com.util.AnalyticsTracker;

class ActivityClickListener implements View.OnClickListener {
    final ActivityTimeView view;

    ActivityClickListener(ActivityTimeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // info stays null until a fetch succeeds, so a tap before that only records analytics.
        if (view.info != null)
            CommandUtil.handleCommand(view.getContext(), view.info.command);
        AnalyticsTracker.trackTopBarTimeClick(view.getContext());
    }
}
