/*
 * Click handler that passes its held activity to SupportHelper.showQqSupport, the top-button
 * counterpart of the phone support listener.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.util.SupportHelper;

class LevelIntroductionTopClickListener implements View.OnClickListener {
	
	private final LevelIntroductionActivity activity;
	
	LevelIntroductionTopClickListener(LevelIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SupportHelper.showQqSupport(activity);
	}

}
