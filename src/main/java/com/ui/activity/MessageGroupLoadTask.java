/*
 * Reads stored messages on a background thread, then on the main thread replaces the group
 * activity's message list with them after removing duplicates. Grouping and the adapter refresh
 * happen only once the adapter exists. A null result leaves the current list as it is.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.data.api.NotificationSync;
import com.data.model.Message;

import java.util.ArrayList;
import java.util.List;

class MessageGroupLoadTask extends AsyncTask<Void, Integer, List<Message>> {
    final MessageGroupActivity activity;

    MessageGroupLoadTask(MessageGroupActivity activity) {
        this.activity = activity;
    }

    protected List<Message> loadMessages(Void... arg0) {
        List<Message> messages = NotificationSync.getInstance().loadLocalMessages(activity);
        return messages;
    }

    protected void showMessages(List<Message> messages) {
        if (messages != null) {
            if (activity.messages == null) {
                activity.messages = new ArrayList<Message>();
            }
            activity.messages = messages;
            // The deduplicated list returned here is the one kept, so later code must read
            // activity.messages rather than the loaded list.
            activity.messages = activity.removeDuplicates(activity.messages);
            if (activity.adapter != null) {
                activity.groupMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
            }
        }

        super.onPostExecute(messages);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Message> doInBackground(Void... arg0) {
        return loadMessages(arg0);
    }

    @Override
    protected void onPostExecute(List<Message> results) {
        showMessages(results);
    }
}
