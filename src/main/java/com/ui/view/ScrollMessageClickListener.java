/*
 * Records a ticker tap in analytics only after the ticker has rotated a message, since
 * currentMessage stays null until then.
 */
package com.ui.view;

import android.view.View;

import com.util.AnalyticsTracker;

class ScrollMessageClickListener implements View.OnClickListener {
    final LuckyTopView owner;

    ScrollMessageClickListener(LuckyTopView luckytopview) {
        owner = luckytopview;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentMessage != null) {
            AnalyticsTracker.trackMarqueeClick(owner.getContext());
        }
    }
}
