/*
 * When the header banner is tapped, opens the level introduction screen with clear-top, using the
 * header view's context.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.util.IntentUtil;

class MyLevelHeaderClickListener implements View.OnClickListener {

	private final MyLevelHeaderView headerView;
	
	MyLevelHeaderClickListener(MyLevelHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivityClearTop(headerView.getContext(), LevelIntroductionActivity.class);
	}

}
