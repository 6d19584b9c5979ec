package com.ui.user;

import android.view.View;

import com.util.AnalyticsTracker;
import com.util.ShareUtil;

/**
 * Share-button handler on the prize-accept screen: it passes the won goods' name, activity id and
 * cover image to ShareUtil and records the share click, both tagged with the screen name
 * WinPrizeAcceptSelectActivity.
 */
class PrizeShareClickListener implements View.OnClickListener {

	final WinPrizeAcceptSelectActivity activity;
	
	PrizeShareClickListener(WinPrizeAcceptSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String goodsName = activity.userGoodsHistory.activityInfo.goods.name;
		String activityId = activity.userGoodsHistory.activityInfo.id;
		String imageTempUrl = activity.userGoodsHistory.
				activityInfo.goods.cover;
		ShareUtil.shareGoods(activity, goodsName, activityId, imageTempUrl, 
				"WinPrizeAcceptSelectActivity");
		AnalyticsTracker.trackShareClick(activity, "WinPrizeAcceptSelectActivity");
	}
}
