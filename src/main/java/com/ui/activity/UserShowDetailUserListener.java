/*
 * Opens UserCenterActivity for the author of a show on click. It passes the show's user name,
 * avatar and user id as extras under the UserCenterActivity keys.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.data.model.show.ShowDetailObj;
import com.ui.user.UserCenterActivity;

class UserShowDetailUserListener implements View.OnClickListener {

	final UserShowDetailActivity activity;
	final ShowDetailObj obj;

	UserShowDetailUserListener(UserShowDetailActivity userShowDetailActivity, ShowDetailObj showDetailObj) {
		activity = userShowDetailActivity;
		obj = showDetailObj;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserCenterActivity.class);
		intent.putExtra("UserCenterActivity.KEY_USER_NAME", obj.user_name);
		intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", obj.user_avatar);
		intent.putExtra("UserCenterActivity.KEY_USER_ID", obj.user_id);
		activity.startActivity(intent);
	}

}
