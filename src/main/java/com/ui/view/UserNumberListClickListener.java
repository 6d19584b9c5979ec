/*
 * Opens UserNumberListActivity with the owning view's goods history as its extra, read when tapped
 * rather than when the listener was built.
 */
package com.ui.view;

import android.view.View;

import com.ui.activity.UserNumberListActivity;
import com.util.IntentUtil;

class UserNumberListClickListener implements View.OnClickListener {

	final UserInfoView owner;

	UserNumberListClickListener(UserInfoView infoView) {
		owner = infoView;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivityWithExtra(owner.getContext(), UserNumberListActivity.class,
				owner.goodsHistory);
	}
}
