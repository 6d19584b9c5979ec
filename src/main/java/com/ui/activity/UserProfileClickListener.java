/*
 * Opens UserCenterActivity for the record it was built with, passing the nickname, avatar and uid
 * as extras under the UserCenterActivity key names.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.data.model.RecordsInfo;
import com.ui.user.UserCenterActivity;

class UserProfileClickListener implements View.OnClickListener {
    final PkGoodsDetailActivity activity;
    /**
     * Captured at construction, so each row needs its own listener to open the right user.
     */
    final RecordsInfo info;

    UserProfileClickListener(PkGoodsDetailActivity activity, RecordsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra("UserCenterActivity.KEY_USER_NAME", info.nick_name);
        intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", info.avatar);
        intent.putExtra("UserCenterActivity.KEY_USER_ID", info.uid);
        activity.startActivity(intent);
    }
}
