/*
 * Tapping the tips header opens MyShowTipsActivity through IntentUtil's clear-top start and then
 * records the tap with AnalyticsTracker.
 */
package com.ui.view.user;

import android.view.View;

import com.ui.user.MyShowTipsActivity;
import com.util.AnalyticsTracker;
import com.util.IntentUtil;

class TipsClickListener implements android.view.View.OnClickListener{
    final MyShowHistoryView owner;
    TipsClickListener(MyShowHistoryView owner){
        this.owner  = owner;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivityClearTop(owner.getContext(), MyShowTipsActivity.class);
        AnalyticsTracker.trackMyshowBannerTipsClick(owner.getContext());
    }
}
