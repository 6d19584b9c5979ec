/*
 * Opens UserCenterActivity with the winner's name, avatar and id read from the host's last bound
 * record at click time; the host must have been bound first, since revealed and its winner are
 * dereferenced directly.
 */
package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserCenterActivity;

class PkHistoryUserClickListener implements View.OnClickListener {

    final PkHistoryItemView host;

    PkHistoryUserClickListener(PkHistoryItemView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String uid = host.revealed.winner.uid;
        String nickName = host.revealed.winner.nickName;
        String avatar = host.revealed.winner.avatar;
        Intent intent = new Intent(host.getContext(), UserCenterActivity.class);
        intent.putExtra("UserCenterActivity.KEY_USER_NAME", nickName);
        intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", avatar);
        intent.putExtra("UserCenterActivity.KEY_USER_ID", uid);
        host.getContext().startActivity(intent);
    }

}
