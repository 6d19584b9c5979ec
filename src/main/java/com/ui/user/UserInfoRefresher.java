/*
 * Fills UserInfoActivity's profile views from the locally stored UserInfo. It touches views, so it
 * has to run on the UI thread.
 */
package com.ui.user;

import android.text.TextUtils;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.level.LevelIcons;
import com.util.ImageLoader;

class UserInfoRefresher implements Runnable {
    final UserInfoActivity activity;

    UserInfoRefresher(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfo userInfo = LocalDataManager.getUserInfo(this.activity);
        // Without local user info, the screen closes instead of showing empty fields.
        if (userInfo == null) {
            this.activity.finish();
            return;
        }
        UserInfoHelper helper = UserInfoHelper.getInstance();
        helper.setAvatar(this.activity.avatarView, userInfo);
        this.activity.idValue.setText(String.valueOf(userInfo.id));
        this.activity.phoneValue.setText(userInfo.phone);
        this.activity.facebookEmailValue.setText(userInfo.email);
        helper.setNickName(this.activity.nickNameValue, userInfo);
        // An empty inviter id shows the invitation-code hint instead, e.g. null and "" both show
        // the tips string.
        this.activity.invitationCodeValue
                .setText(TextUtils.isEmpty(userInfo.inviterId) ? activity
                        .getString(R.string.invitation_code_tips)
                        : userInfo.inviterId);
        // The activity itself handles taps on the invitation row, and the arrow is made visible (0
        // is View.VISIBLE).
        activity.invitationContainer.setOnClickListener(this.activity);
        this.activity.invitationArrow.setVisibility(0);
        this.activity.levelValue.setText(userInfo.levelTitle);
        // The level icon is loaded from userInfo.levelIcon, and a resource that LevelIcons picks
        // from userInfo.level is also passed to ImageLoader.
        ImageLoader.display(this.activity, this.activity.levelIcon, userInfo.levelIcon,
                LevelIcons.getLevelIconRes(this.activity, userInfo.level));
    }
}
