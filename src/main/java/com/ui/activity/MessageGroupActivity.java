/*
 * Shows three fixed message groups (win, activity and system), each with a badge and its latest
 * title and date. initGroups must run before groupMessages and initList, since both use groups by
 * index. loadMessages starts a MessageGroupLoadTask, and groupMessages splits a message list by
 * type, counts messages with status 0 per group and writes the results into the groups the adapter
 * displays. Returning from a child screen with one particular request and result pair triggers a
 * reload.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.data.api.NotificationSync;
import com.data.model.Message;
import com.data.model.MessageGroup;
import com.data.storage.MessageComparator;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.MessageGroupAdapter;
import com.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageGroupActivity extends TrackedActivity {

    PullToRefreshListView listView;

    MessageGroupAdapter adapter;

    ArrayList<MessageGroup> groups;

    List<Message> messages;

    ArrayList<Message> winMessages;

    ArrayList<Message> activityMessages;

    ArrayList<Message> systemMessages;

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.message_title);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new GroupBackClickListener(this));
    }

    /**
     * Needs groups to hold at least three entries: index 0 for type 2, index 1 for type 1 and
     * index 2 for type 0. Messages of any other type are ignored.
     */
    final void groupMessages(List<Message> messageList) {
    	winMessages = new ArrayList<>();
    	activityMessages = new ArrayList<>();
    	systemMessages = new ArrayList<>();

        // Sorts the caller's list in place; the first message of each group after sorting supplies
        // that group's title and date.
        Collections.sort(messageList, new MessageComparator());

        int unreadWin = 0, unreadSystem = 0, unreadActivity = 0;

    	for (Message message : messageList) {
            if (message.type == 2) {
                winMessages.add(message);
                if (message.status == 0) {
                    unreadWin++;
                }
            } else if (message.type == 1) {
    			activityMessages.add(message);
                if (message.status == 0) {
                    unreadActivity++;
                }
    		} else if (message.type == 0) {
    			systemMessages.add(message);
                if (message.status == 0) {
                    unreadSystem++;
                }
    		}
    	}
    	
    	if (winMessages.size() > 0) {
            // Counts above 9 are capped. For example, 12 messages with status 0 show "9+", while 9
            // show "9".
            if (unreadWin > 9) {
                groups.get(0).badgeCount=  "9+";
            } else {
                groups.get(0).badgeCount = String.valueOf(unreadWin);
            }

    		groups.get(0).latestTitle = winMessages.get(0).title;
    		groups.get(0).latestDate = winMessages.get(0).createAt;
    	} else {
    		// An empty group gets the placeholder title and a blank date, but its badgeCount keeps
    		// whatever value it had before.
    		groups.get(0).latestTitle = getResources().getString(R.string.message_group_empty_title);
    		groups.get(0).latestDate = "";
    	}
    	
    	if (activityMessages.size() > 0) {
            if (unreadActivity > 9) {
                groups.get(1).badgeCount = "9+";
            } else {
                groups.get(1).badgeCount = String.valueOf(unreadActivity);
            }
    		groups.get(1).latestTitle = activityMessages.get(0).title;
    		groups.get(1).latestDate = activityMessages.get(0).createAt;
    	} else {
    		groups.get(1).latestTitle = getResources().getString(R.string.message_group_empty_title);
    		groups.get(1).latestDate = "";
    	}
    	
    	if (systemMessages.size() > 0) {
            if (unreadSystem > 9) {
                groups.get(2).badgeCount = "9+";
            } else {
                groups.get(2).badgeCount = String.valueOf(unreadSystem);
            }
    		groups.get(2).latestTitle = systemMessages.get(0).title;
    		groups.get(2).latestDate = systemMessages.get(0).createAt;
    	} else {
    		groups.get(2).latestTitle = getResources().getString(R.string.message_group_empty_title);
    		groups.get(2).latestDate = "";
    	}
    }

    /**
     * Keeps the first message for each pair of id and type, in input order; a null list or one
     * with at most one message is returned as is. The same id under two types counts as two
     * messages.
     */
    final List<Message> removeDuplicates(List<Message> messages) {
        if (messages == null || messages.size() <= 1) {
            return messages;
        }

        List<Message> remoteList = new ArrayList<>();
        boolean notExists = false;

        for (Message one : messages) {
            notExists = true;
            for (Message inner : remoteList) {
                if (one.id == inner.id && one.type == inner.type) {
                    notExists = false;
                    break;
                }
            }

            if (notExists) {
                remoteList.add(one);
            }
        }

        return remoteList;
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // The adapter holds the groups list itself, so values written by groupMessages show up
        // once the adapter is refreshed.
        adapter = new MessageGroupAdapter(this, groups);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GroupPullRefreshListener(this));
        listView.setOnItemClickListener(new MessageGroupItemClickListener(this));
    }

    private void initGroups() {
        groups = new ArrayList<MessageGroup>();
        
        // The order here fixes the indexes groupMessages relies on: win 0, activity 1, system 2.
        groups.add(new MessageGroup(getString(R.string.notification_win_text),
        							R.drawable.ic_winning, "0", "", "No message now"));
        groups.add(new MessageGroup(getString(R.string.notification_activity_text), 
        							R.drawable.ic_activity, "0", "", "No message now"));
        groups.add(new MessageGroup(getString(R.string.notification_system_text),
        							R.drawable.ic_announcement, "0", "", "No message now"));
    }

    private void loadMessages() {
        new MessageGroupLoadTask(this).execute();
    }

    final void registerMessageObserver() {
    	// Asks NotificationSync for notifications, with MessageFetchCallback receiving the result.
    	NotificationSync.getInstance().requestNotifications(this, new MessageFetchCallback(this));
    }

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only this exact request and result pair reloads the messages; any other result is only
		// logged.
		if (requestCode == 65281
				&& resultCode == 65282) {
			loadMessages();
		}
		
		Logger.debug("MessageGroupActivity", "REQUEST CODE: %s, result code: %s",
				requestCode, resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_group);
		initTitleBar();
		// Groups are created before initList so the adapter is built over a filled list.
		initGroups();
		initList();
        loadMessages();
	}


}
