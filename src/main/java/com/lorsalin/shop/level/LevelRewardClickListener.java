/*
 * Forwards a reward button tap to the row's callback with the row's current levelInfo. With no
 * callback set, the tap does nothing.
 */
package com.lorsalin.shop.level;

import android.view.View;

class LevelRewardClickListener implements View.OnClickListener {

	private final LevelRewardItemView rewardView;
	
	LevelRewardClickListener(LevelRewardItemView rewardView) {
		this.rewardView = rewardView;
	}

	@Override
	public void onClick(View v) {
		if (rewardView.rewardClickCallback != null) {
			rewardView.rewardClickCallback.onRewardClick(rewardView.levelInfo);
		}
	}

}
