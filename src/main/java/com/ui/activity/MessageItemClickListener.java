/*
 * Opens the detail panel for a tapped message. It fills in the title, time and content, hides the
 * list and share view, and sets loaded so back returns to the list. It also marks the message read
 * both in memory and in storage.
 */
package com.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.Message;
import com.data.storage.MessageDao;
import com.util.AnalyticsTracker;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records a change in resultCode so the caller learns about it when this screen closes.
        activity.resultCode = 65282;
        activity.detailLayout.setVisibility(View.VISIBLE);
        activity.shareView.setVisibility(View.GONE);

        Message message = activity.messages.get(position);
        // Changing the status in memory lets the adapter show the read state at once, before the
        // stored row is updated below.
        message.status = 1;

        activity.detailTitle.setText(message.title);
        activity.detailTitle.setGravity(Gravity.CENTER);
        activity.detailTitle.setVisibility(View.VISIBLE);

        activity.detailTime.setText(message.createAt);
        activity.detailTime.setGravity(Gravity.CENTER);
        activity.detailTime.setVisibility(View.VISIBLE);

        activity.detailContent.setText(message.content);
        activity.detailContent.setVisibility(View.VISIBLE);

        activity.listView.setVisibility(View.GONE);
        activity.loaded = true;

        activity.adapter.notifyDataSetChanged();
        MessageDao.getInstance().markAsRead(activity, message);
        AnalyticsTracker.trackBellMessageItemClick(activity, message.title, message.command);
    }
}
