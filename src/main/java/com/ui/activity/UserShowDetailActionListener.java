/*
 * Shares the displayed user show on click and records the share for analytics, tagging both calls
 * with the UserShowDetailActivity source.
 */
package com.ui.activity;

import android.view.View;

import com.util.AnalyticsTracker;
import com.util.ShareUtil;

class UserShowDetailActionListener implements View.OnClickListener{

	final UserShowDetailActivity activity;
	
	UserShowDetailActionListener(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	@Override
	public void onClick(View v) {
		
		// Sharing happens only with a non-empty goods name, a non-empty cover image and a positive
		// show id; otherwise the click does nothing. A goods price of 0 marks the prize as free.
		if (activity.goodsName != null && !activity.goodsName.isEmpty() && activity.coverImage != null 
				&& !activity.coverImage.isEmpty() && activity.showId > 0) { 
			boolean isFreePrize = activity.goodsPrice == 0;
			ShareUtil.shareUserShow(activity, activity.goodsName, activity.showId, activity.coverImage, isFreePrize, activity.isOwner, "UserShowDetailActivity");
			AnalyticsTracker.trackShareClick(activity, "UserShowDetailActivity");
		}
	}

}
