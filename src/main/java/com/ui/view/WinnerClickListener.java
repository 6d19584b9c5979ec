/*
 * Opens the user center for the winner of the owner's revealed record, passing the winner's uid,
 * nickname and avatar as extras.
 */
package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserCenterActivity;

class WinnerClickListener implements View.OnClickListener {
	final AnnouncedHistoryView owner;

	WinnerClickListener(AnnouncedHistoryView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The owner's revealed record is read at tap time, so the screen shows whichever winner
		// the view holds at that moment.
		String uid = owner.revealed.winner.uid;
		String name = owner.revealed.winner.nickName;
		String avatar = owner.revealed.winner.avatar;
		Intent intent = new Intent(owner.getContext(), UserCenterActivity.class);
		intent.putExtra("UserCenterActivity.KEY_USER_NAME", name);
		intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", avatar);
		intent.putExtra("UserCenterActivity.KEY_USER_ID", uid);
		owner.getContext().startActivity(intent);
	}

}
