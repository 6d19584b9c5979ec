/*
 * Opens the user center for the participant row tapped in the item detail records list.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.RecordsInfo;
import com.ui.user.UserCenterActivity;
import com.ui.view.EmptyHintView;

class ItemDetailUserClickListener implements android.widget.AdapterView.OnItemClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailUserClickListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the empty hint row carry no record and are ignored.
        if (view instanceof EmptyHintView) {
            return;
        }

        // The adapter item id is used as the records index; if the list is missing or the id is
        // past its end, nothing opens.
        if (activity.records != null && id < activity.records.size()) {
            RecordsInfo records = (RecordsInfo) activity.records.get((int) id);
            Intent intent = new Intent(activity, UserCenterActivity.class);
            // The tapped record's nick name, avatar and user id are passed to the user center as
            // extras under these keys.
            intent.putExtra("UserCenterActivity.KEY_USER_NAME", records.nick_name);
            intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", records.avatar);
            intent.putExtra("UserCenterActivity.KEY_USER_ID", records.uid);
            activity.startActivity(intent);
        }
    }

}
