/*
 * Handles a tap on a private-message conversation row: it subtracts that conversation's unread
 * count from the stored unread total, zeroes the row's count and refreshes the list, then opens
 * ChatActivity for that conversation.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.util.AppPrefs;

class PriMessageItemClickListener implements AdapterView.OnItemClickListener {
    final PriMessageActivity activity;

    PriMessageItemClickListener(PriMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run two ahead of conversations indexes, so position 2 maps to index 0;
        // the next line clamps the new total at zero.
        int num = AppPrefs.getUnreadPrivateMessage(activity) - activity.conversations.get(position - 2).unreadCount;
        AppPrefs.setUnreadPrivateMessage(activity, num < 0 ? 0 : num);
        activity.conversations.get(position - 2).unreadCount = 0;
        activity.messageAdapter.notifyDataSetChanged();
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("extra_id", activity.conversations.get(position - 2).id);
        intent.putExtra("extra_friend", activity.conversations.get(position - 2).user);
        activity.startActivity(intent);
    }
}
