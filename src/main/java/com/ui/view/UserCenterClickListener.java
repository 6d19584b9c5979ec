/*
 * Opens UserCenterActivity for one winner, passing the name, avatar and id captured when
 * WinnerView.setData created this listener.
 */
package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserCenterActivity;

class UserCenterClickListener implements View.OnClickListener {

	final WinnerView owner;
	final String userName;
	final String userAvatar;
	final String userId;

	UserCenterClickListener(WinnerView owner_, String userName_, String userAvatar_, String userId_) {
		this.owner = owner_;
		this.userName = userName_;
		this.userAvatar = userAvatar_;
		this.userId = userId_;
	}

	@Override
	public void onClick(View v) {
		// The owner view's context starts the activity. WinnerView makes a new listener on each
		// setData, so the extras match the latest bind.
		Intent intent = new Intent(owner.getContext(), UserCenterActivity.class);
		intent.putExtra("UserCenterActivity.KEY_USER_NAME", userName);
		intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", userAvatar);
		intent.putExtra("UserCenterActivity.KEY_USER_ID", userId);
		owner.getContext().startActivity(intent);
	}

}
