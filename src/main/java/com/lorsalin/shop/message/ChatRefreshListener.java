/*
 * Maps pull gestures on the chat list to paged loads through the activity's shared page counter.
 */
package com.lorsalin.shop.message;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class ChatRefreshListener implements OnRefreshListener2<ListView> {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down moves to the next page and loads it with true as the second argument;
        // pulling up returns to page 1 with false.
        activity.page += 1;
        activity.loadMessages(activity.page, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadMessages(activity.page, false);
    }
}
