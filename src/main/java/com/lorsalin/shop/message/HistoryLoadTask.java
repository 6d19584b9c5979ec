/*
 * Loads one page of chat history for the activity's chatId in the background and merges it into
 * the list on the main thread. The page is reversed, given time labels by the adapter, and then
 * either put before the messages already held or used in their place. Both paths pass the result
 * to the adapter. A full reload scrolls to the last row, while a prepended page does not scroll.
 */
package com.lorsalin.shop.message;

import android.os.AsyncTask;
import android.widget.ListView;

import com.data.api.ConversationApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.Collections;
import java.util.List;

class HistoryLoadTask extends AsyncTask<Void, Void, List<ChatMessage>> {
    final ChatActivity activity;

    private int page;
    private boolean prepend;

    public HistoryLoadTask(ChatActivity chatActivity, int page, boolean prepend) {
        activity = chatActivity;
        this.page = page;
        this.prepend = prepend;
    }

    protected List<ChatMessage> fetchMessages(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return ConversationApi.getInstance().getMessages(account, page, activity.chatId);
    }

    protected void showMessages(List<ChatMessage> result) {
        super.onPostExecute(result);

        // Time labels are computed on the reversed order and over this page alone, not over the
        // merged list.
        Collections.reverse(result);

        // 处理消息时间
        activity.listView.onRefreshComplete();
        result = activity.adapter.assignTimeLabels(result);

        if (prepend) {
            activity.messages.addAll(0, result);
        } else {
            activity.messages = result;
        }

        activity.adapter.setMessages(activity.messages);
        if (!prepend) {
            ListView refreshView = (ListView) activity.listView.getRefreshableView();
            refreshView.setSelection(activity.adapter.getCount() - 1);
        }
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        return fetchMessages(params);
    }

    @Override
    protected void onPostExecute(List<ChatMessage> result) {
        showMessages(result);
    }
}
