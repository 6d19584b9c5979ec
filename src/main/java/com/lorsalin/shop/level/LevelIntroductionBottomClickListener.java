/*
 * Click handler that passes its held activity to SupportHelper.showPhoneSupport to open phone
 * support from the level introduction screen.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.util.SupportHelper;

class LevelIntroductionBottomClickListener implements View.OnClickListener {

	private final LevelIntroductionActivity activity;
	
	LevelIntroductionBottomClickListener(LevelIntroductionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SupportHelper.showPhoneSupport(activity);
	}

}
