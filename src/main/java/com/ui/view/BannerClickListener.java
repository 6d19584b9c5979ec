/*
 * Handles a tap on a banner image by running the command of the banner the owner view currently
 * shows. It then records the click, whether an account is stored locally, and an app event, all
 * through AnalyticsTracker.
 */
package com.ui.view;

import android.view.View;

import com.data.model.BannerMessage;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.message.CommandUtil;
import com.util.AnalyticsTracker;

class BannerClickListener implements View.OnClickListener {
    final LuckyTopView owner;

    BannerClickListener(LuckyTopView luckytopview) {
        owner = luckytopview;
    }

    @Override
    public void onClick(View view) {
        if (owner.banners != null && !owner.banners.isEmpty()) {
            // bannerIndex starts at -1 until a load or a page change sets it, so a tap before that
            // falls back to the first banner.
            if (owner.bannerIndex < 0) {
                owner.bannerIndex = 0;
            }
            BannerMessage bm = (BannerMessage) owner.banners.get(owner.bannerIndex);
            String command = bm.command;
            CommandUtil.handleCommand(owner.getContext(), command);
            AnalyticsTracker.trackBannerClick(owner.getContext(), bm.img);
            boolean success = LocalDataManager.getAccount(owner.getContext()) != null;
            AnalyticsTracker.trackBannerExecute(owner.getContext(), bm.img, bm.command, success);
            // The event name is the command with a "banner:" prefix, e.g. a command "x" is
            // recorded as "banner:x".
            AnalyticsTracker.trackAppEvent(owner.getContext(), (new StringBuilder()).append("banner:").append(bm.command).toString());
        }
    }
}
