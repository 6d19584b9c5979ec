/*
 * Loads stored messages in the background. On the main thread it replaces the activity's message
 * list with a deduplicated copy. If the group adapter exists, it regroups the messages and
 * refreshes the group list.
 */
package com.lorsalin.shop.message;

import android.os.AsyncTask;

import com.data.api.NotificationSync;
import com.data.model.Message;

import java.util.ArrayList;
import java.util.List;

class LoadLocalMessagesTask extends AsyncTask<Void, Void, List<Message>> {

    final PriMessageActivity activity;

    LoadLocalMessagesTask(PriMessageActivity activity1) {

        activity = activity1;
    }

    @Override
    protected List<Message> doInBackground(Void... params) {
        // Runs off the main thread; the activity is passed as the Context for reading local
        // storage.
        return NotificationSync.getInstance().loadLocalMessages(activity);
    }

    protected void onLocalLoaded(List<Message> result) {
        // A null result leaves the activity's current messages untouched.
        if (result != null) {
            if (activity.messages == null) {
                activity.messages = new ArrayList<Message>();
            }
            activity.messages = result;
            // Entries with the same id and type are collapsed to their first occurrence before
            // grouping.
            activity.messages = activity.removeDuplicates(activity.messages);

            // groupMessages writes into groups, which exist once initList has created
            // systemAdapter, so the check also guards against running before setup.
            if (activity.systemAdapter != null) {
                activity.groupMessages(activity.messages);
                activity.systemAdapter.notifyDataSetChanged();
            }

        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<Message> messages) {
        onLocalLoaded(messages);
    }

}
