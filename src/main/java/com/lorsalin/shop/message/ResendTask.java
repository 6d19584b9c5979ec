/*
 * Sends a message's content to its receiverId in the background using the stored account. Back on
 * the main thread, it sets the message status and has the adapter redraw that message by id.
 */
package com.lorsalin.shop.message;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ConversationApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class ResendTask extends AsyncTask<Void, Void, ApiResponse> {
    final ChatActivity activity;

    private ChatMessage message;

    public ResendTask(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    protected ApiResponse sendInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return ConversationApi.getInstance().sendMessage(account, message.receiverId, message.content);
    }

    protected void handleResult(ApiResponse response) {
        super.onPostExecute(response);
        // A null or unsuccessful response sets -1, which shows the tappable error icon; success
        // sets 1, which hides the status icon.
        if (response == null || !response.isSuccess()) {
            message.status = -1;
        } else {
            message.status = 1;
        }

        activity.adapter.updateMessage(message);
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return sendInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}
