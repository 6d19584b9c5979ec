/*
 * Deletes a conversation on the server off the main thread, then updates the list on the main
 * thread. doInBackground calls ConversationApi with the stored account. onPostExecute removes the
 * conversation from the adapter on success, or shows a toast otherwise.
 */
package com.lorsalin.shop.message;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ConversationApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class DeleteMessageTask extends AsyncTask<Void, Void, ApiResponse> {

    final PriMessageActivity activity;

    /**
     * Holds the conversation id given to confirmDelete; it is used both for the server call and
     * for removal from the adapter.
     */
    private int position;

    private Context context;

    DeleteMessageTask(
            PriMessageActivity activity1,
            Context context, int position) {

        activity = activity1;
        this.position = position;
        this.context = context;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // With no stored account no request is made, and the null result is reported as a failure.
        Account account = LocalDataManager.getAccount(context);
        if (account != null) {
            return ConversationApi.getInstance().removeConversation(account, position);
        }
        return null;
    }

    protected void onDeleteResult(ApiResponse result) {
        // A null result or a non-success response leaves the list unchanged and shows "Delete
        // Failed".
        if (result != null && result.isSuccess()) {
            activity.messageAdapter.removeConversation(position);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Delete Failed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        onDeleteResult(result);
    }

}
