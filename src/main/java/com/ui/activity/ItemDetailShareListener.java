/*
 * Shares the goods shown on the item detail screen, using its name and cover extras and an award
 * link built from its gid and term.
 */
package com.ui.activity;

import android.view.View;

import com.lorsalin.shop.share.ShareManager;
import com.util.ShareUtil;

class ItemDetailShareListener implements android.view.View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailShareListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both extras are read as ints and turned into strings for the link; a missing key reads
        // as 0.
        int period = activity.extras.getInt("term");
        int gid = activity.extras.getInt("gid");

        ShareUtil.shareGoodsInProgress(activity, activity.extras.getString("name"), null,
                activity.extras.getString("cover"), true, ShareManager.buildAwardUrl(String.valueOf(gid), String.valueOf(period)),
                "detail_zero");
        // Registers the screen's data observer with the share manager, so the screen is notified
        // of later share manager updates.
        ShareManager.getInstance().addObserver(activity.dataObserver);
    }

}
