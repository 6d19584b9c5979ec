/*
 * Shares the row's goods through ShareUtil using its name, activity id and cover, then logs the
 * share, tagging both calls with the view name.
 */
package com.ui.view;

import android.view.View;

import com.util.AnalyticsTracker;
import com.util.ShareUtil;

class WinHistoryShareListener implements View.OnClickListener {

	final WinHistoryItemView owner;

	WinHistoryShareListener(WinHistoryItemView owner_) {
		this.owner = owner_;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until bindData has set data.
		if (owner.data != null) {
			String name = owner.data.activityInfo.goods.name;
			String id = owner.data.activityInfo.id;
			String imageUrl = owner.data.activityInfo.goods.cover;
			ShareUtil.shareGoods(owner.getContext(), name, id, imageUrl, "WinHistoryItemView");
			AnalyticsTracker.trackShareClick(owner.getContext(), "WinHistoryItemView");
		}
	}
}
