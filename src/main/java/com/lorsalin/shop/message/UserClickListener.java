/*
 * Opens the user page for a conversation partner, passing nickname, avatarId and id as extras; the
 * id is sent as a string.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserCenterActivity;

class UserClickListener implements View.OnClickListener {
	final MessageGroupAdapter adapter;
	private SenderInfo friend;
	
	public UserClickListener(MessageGroupAdapter adapter, SenderInfo friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context is used both to build the intent and to start the activity.
		Intent intent = new Intent(adapter.context, UserCenterActivity.class);
		intent.putExtra("UserCenterActivity.KEY_USER_NAME", friend.nickName);
		intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", friend.avatarId);
		intent.putExtra("UserCenterActivity.KEY_USER_ID", String.valueOf(friend.id));
		adapter.context.startActivity(intent);
	}
};
