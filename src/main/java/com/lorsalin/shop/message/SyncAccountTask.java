/*
 * Syncs notification messages for the stored account in the background. When any arrive, it adds
 * their count to the stored badge flag and notifies MessageObservable observers. The account may
 * be null and is passed to NotificationSync as it is. onPreExecute and onSyncDone only call the
 * base methods.
 */
package com.lorsalin.shop.message;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.NotificationSync;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.observable.MessageObservable;
import com.lorsalin.observable.ObservableRegistry;

public class SyncAccountTask extends AsyncTask<Void, Integer, Void> {

    private Context context;

    public SyncAccountTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return syncAccount(arg0);
    }

    protected Void syncAccount(Void... params) {
        final Account account = LocalDataManager.getAccount(context);
        // A fresh ApiResponse is passed in for syncMessages to use; it is not read afterwards.
        final ApiResponse response = new ApiResponse();
        int received = NotificationSync.getInstance().syncMessages(context, account, response).size();
        // New messages raise the "my_message" badge (cleared when the messages are opened).
        if (received > 0) {
            // The count is added to the stored value: a flag of 3 with 2 new messages becomes 5.
            // This and the publish below run on the background thread.
            NotificationSync.getInstance().saveBadgeFlag(context, NotificationSync.getInstance().getBadgeFlag(context) + received);
            ObservableRegistry.getInstance().get(MessageObservable.class).publishMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onSyncDone(result);
    }

    protected void onSyncDone(Void result) {
        super.onPostExecute(result);
    }
}
