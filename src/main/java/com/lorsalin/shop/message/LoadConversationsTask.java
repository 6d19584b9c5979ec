package com.lorsalin.shop.message;

import android.os.AsyncTask;

import com.data.api.ConversationApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.util.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LoadConversationsTask extends AsyncTask<Void, Void, List<Conversation>> {

    final PriMessageActivity activity;

    Comparator comparator = new ConversationTimeComparator(this);

    private int page;

    private boolean append;

    public LoadConversationsTask(PriMessageActivity activity1, int pageNum, boolean loadMore) {

        activity = activity1;
        page = pageNum;
        append = loadMore;
    }

    /**
     * Returns a new list, empty for null or empty input. Conversations with unread messages come
     * first, and each part is ordered newest first by last message time.
     */
    private List<Conversation> sortUnreadFirst(List<Conversation> list) {
        List<Conversation> result = new ArrayList<Conversation>();
        if (list == null || list.isEmpty()) {
            return result;
        }

        List<Conversation> unread = new ArrayList<Conversation>();
        List<Conversation> other = new ArrayList<Conversation>();
        for (Conversation c : list) {
            if (c.unreadCount > 0) {
                unread.add(c);
            } else {
                other.add(c);
            }
        }
        if (!unread.isEmpty()) {
            Collections.sort(unread, comparator);
        }

        if (!other.isEmpty()) {
            Collections.sort(other, comparator);
        }

        result.addAll(unread);
        result.addAll(other);
        return result;
    }

    @Override
    protected List<Conversation> doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return ConversationApi.getInstance().getConversations(account, page);
    }

    protected void onConversationsLoaded(final List<Conversation> result) {
        super.onPostExecute(result);
        activity.listView.onRefreshComplete();
        // Paging appends to the existing list, while a refresh replaces it. The unread preference
        // is updated only for non-empty results and counts only this page.
        if (append) {
            activity.conversations.addAll(result);
        } else {
            activity.conversations = result;
        }
        if (result != null && result.size() > 0) {
            int unreadCount = 0;
            for (Conversation conversation : result) {
                unreadCount += conversation.unreadCount;
            }
            AppPrefs.setUnreadPrivateMessage(activity, unreadCount);
        }

        // Re-sorting the merged list keeps unread conversations on top across pages.
        activity.conversations = sortUnreadFirst(activity.conversations);

        activity.messageAdapter.setConversations(activity.conversations);
    }

    @Override
    protected void onPostExecute(List<Conversation> conversations) {
        onConversationsLoaded(conversations);
    }

}
