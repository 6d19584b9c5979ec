/*
 * Opens MessageActivity for a tapped message group and waits for a result under request code
 * 65281. It passes that group's message list, a type code and a title, and clears the group's
 * badge.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.MessageGroup;
import com.idyyg.tokohemat.R;

class MessageGroupItemClickListener implements AdapterView.OnItemClickListener {
    final MessageGroupActivity activity;

    MessageGroupItemClickListener(MessageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent i = new Intent(activity, MessageActivity.class);
        // List positions 1 to 3 map to group indexes 0 to 2 and to types 2, 1 and 0. For example,
        // position 2 sends activityMessages with type 1 and clears the badge of groups.get(1). Any
        // other position starts the activity with no extras.
        if (position == 1) {
            i.putParcelableArrayListExtra("messageList", activity.winMessages);
            i.putExtra("type", 2);
            i.putExtra("title", activity.getString(R.string.notification_win_text));
            ((MessageGroup) activity.groups.get(0)).badgeCount = "";
        } else if (position == 2) {
            i.putParcelableArrayListExtra("messageList", activity.activityMessages);
            i.putExtra("type", 1);
            i.putExtra("title", activity.getString(R.string.notification_activity_text));
            ((MessageGroup) activity.groups.get(1)).badgeCount = "";
        } else if (position == 3) {
            i.putParcelableArrayListExtra("messageList", activity.systemMessages);
            i.putExtra("type", 0);
            i.putExtra("title", activity.getString(R.string.notification_system_text));
            ((MessageGroup) activity.groups.get(2)).badgeCount = "";
        }

        // Refreshes the list so the cleared badge is gone before the new screen opens.
        activity.adapter.notifyDataSetChanged();
        activity.startActivityForResult(i, 65281);
    }
}
