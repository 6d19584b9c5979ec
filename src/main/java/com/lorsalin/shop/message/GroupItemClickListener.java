/*
 * Handles taps on the three message-group rows of PriMessageActivity. For a tapped row it puts
 * that group's message list, type and title into a MessageActivity intent and clears the group's
 * badge. It then refreshes the activity's adapter so the cleared badge shows, and starts
 * MessageActivity for a result.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.MessageGroup;
import com.idyyg.tokohemat.R;
import com.ui.activity.MessageActivity;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final PriMessageActivity activity;

    GroupItemClickListener(PriMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity, MessageActivity.class);
        // Rows map by position to lists and types: 0 is winMessages with type 2, 1 is
        // activityMessages with type 1, and 2 is systemMessages with type 0. groups must hold at
        // least as many entries as the tapped position.
        if(position == 0) {
            i.putParcelableArrayListExtra("messageList", activity.winMessages);
            i.putExtra("type", 2);
            i.putExtra("title", activity.getString(R.string.notification_win_text));
            MessageGroup dbGroup = activity.groups.get(0);
            dbGroup.badgeCount = "";
        } else if(position == 1) {
            i.putParcelableArrayListExtra("messageList", activity.activityMessages);
            i.putExtra("type", 1);
            i.putExtra("title", activity.getString(R.string.notification_activity_text));
            MessageGroup dbGroup = activity.groups.get(1);
            dbGroup.badgeCount = "";
        } else if(position == 2){
            i.putParcelableArrayListExtra("messageList", activity.systemMessages);
            i.putExtra("type", 0);
            i.putExtra("title", activity.getString(R.string.notification_system_text));
            MessageGroup dbGroup = activity.groups.get(2);
            dbGroup.badgeCount = "";
        }
        // The badge was cleared on a group object the adapter shows, so the adapter is told to
        // redraw before the next screen opens.
        activity.systemAdapter.notifyDataSetChanged();
        activity.startActivityForResult(i, 0xff01);
    }
}
