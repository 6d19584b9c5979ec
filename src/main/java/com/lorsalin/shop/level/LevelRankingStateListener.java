/*
 * Handles the empty view's dialog actions on the ranking screen. Cancel sets the failure message
 * and the reload caption. Confirm calls initViews for tab 0 and loadUpgrade for any other tab.
 */
package com.lorsalin.shop.level;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class LevelRankingStateListener implements DialogActionListener {

	private final LevelRankingActivity activity;
	
	LevelRankingStateListener(LevelRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.emptyView.setMessageResId(R.string.level_error_get_level_ranking_fail);
		activity.emptyView.setButtonText(R.string.reload_quickly);
	}

	@Override
	public void onConfirm() {
		if (activity.selectedTab == 0) {
			activity.initViews();
		} else {
			activity.loadUpgrade();
		}
	}

	@Override
	public void onDismiss() {
		
	}

}
