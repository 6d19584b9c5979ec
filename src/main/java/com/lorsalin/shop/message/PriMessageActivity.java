/*
 * Shows the private message screen as a header of three fixed message groups, win, activity and
 * system, above a pull-to-refresh list of conversations. onCreate builds the title bar, then the
 * groups, then the lists; groups must exist before the group adapter is created. It then starts a
 * local message load and the first conversation page. Local loads deduplicate messages and call
 * groupMessages, which updates the three groups in place with badge counts and latest titles. A
 * long press asks for confirmation and then deletes the conversation through DeleteMessageTask.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.NotificationSync;
import com.data.model.Message;
import com.data.model.MessageGroup;
import com.data.storage.MessageComparator;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.MessageDialog;
import com.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriMessageActivity extends TrackedActivity  {

	PullToRefreshListView listView;
	/**
	 * Always three entries in fixed order: index 0 win, 1 activity, 2 system, as set by
	 * initGroups.
	 */
	ArrayList<MessageGroup> groups;
	ArrayList<Message> winMessages;
	ArrayList<Message> activityMessages;
	ArrayList<Message> systemMessages;
	com.ui.adapter.MessageGroupAdapter systemAdapter;
	MessageGroupAdapter messageAdapter;
	/**
	 * Replaced by each local load; groupMessages sorts whatever list is stored here in place.
	 */
	List<Message> messages;
	List<Conversation> conversations = new ArrayList<Conversation>();
	int pageNumber = 1;
	private LoadConversationsTask loadTask;
	private ListView systemListView;

    private void initTitleBar(){
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.message_title);

		FrameLayout backView = (FrameLayout) findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener(this));
	}

    void confirmDelete(final int id) {

		final MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageRes(R.string.message_list_del_confirm_dialog_title);
		// The OK button is labelled with the cancel string and only dismisses the dialog. The
		// cancel button is labelled with the ok string and performs the delete, so the labels and
		// listeners must be changed together.
		dialog.setOkTextRes(R.string.cancel);
		dialog.setCancelTextRes(R.string.ok);

		dialog.setOkListener(new DialogCancelClickListener(this, dialog));
		dialog.setCancelListener(new DeleteConfirmClickListener(this, id, dialog));
		dialog.show();

	}

	/**
	 * Cancels any pending conversation load so only the newest one delivers; the pageNumber field,
	 * not pageNum, is sent.
	 */
	final void loadConversations(int pageNum, boolean loadMore) {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new LoadConversationsTask(this, this.pageNumber, loadMore);
		loadTask.execute();
	}

    /**
     * Splits messages by type into the three buckets and counts unread ones, where status 0 means
     * unread. It then writes each group's badge, latest title and date. Types other than 0, 1 and
     * 2 are ignored. The first message of each bucket after sorting is taken as the latest.
     */
    void groupMessages(final List<Message> messages) {
        winMessages = new ArrayList<Message>();
        activityMessages = new ArrayList<Message>();
        systemMessages = new ArrayList<Message>();

        // Sorts the caller's list in place, so the order of activity.messages changes too.
        Collections.sort(messages, new MessageComparator());

        int sysUnread = 0;
        int actUnread = 0;
        int winUnread = 0;

        for (Message e : messages) {
            if (e.type == 2) {
                winMessages.add(e);
                if(e.status == 0) {
                    winUnread ++;
                }
            } else if (e.type == 1) {
                activityMessages.add(e);
                if(e.status == 0) {
                    actUnread ++;
                }
            } else if (e.type == 0) {
                systemMessages.add(e);
                if(e.status == 0) {
                    sysUnread ++;
                }
            }
        }

        if (winMessages.size() > 0) {
            // Badges are capped, e.g. 12 unread shows "9+" and 3 unread shows "3".
            if (winUnread > 9) {
                groups.get(0).badgeCount = "9+";
            } else {
                groups.get(0).badgeCount = String.valueOf(winUnread);
            }
            groups.get(0).latestTitle = winMessages.get(0).title;
            groups.get(0).latestDate = winMessages.get(0).createAt;
        } else {
            groups.get(0).latestTitle = getResources().getString(
                    R.string.message_group_empty_title);
            groups.get(0).latestDate = "";
        }

        if (activityMessages.size() > 0) {
            if (actUnread > 9) {
                groups.get(1).badgeCount = "9+";
            } else {
                groups.get(1).badgeCount = String.valueOf(actUnread);
            }
            groups.get(1).latestTitle = activityMessages.get(0).title;
            groups.get(1).latestDate = activityMessages.get(0).createAt;
        } else {
            groups.get(1).latestTitle = getResources().getString(
                    R.string.message_group_empty_title);
            groups.get(1).latestDate = "";
        }

        if (systemMessages.size() > 0) {
            if (sysUnread > 9) {
                groups.get(2).badgeCount = "9+";
            } else {
                groups.get(2).badgeCount = String.valueOf(sysUnread);
            }
            groups.get(2).latestTitle = systemMessages.get(0).title;
            groups.get(2).latestDate = systemMessages.get(0).createAt;
        } else {
            groups.get(2).latestTitle = getResources().getString(
                    R.string.message_group_empty_title);
            groups.get(2).latestDate = "";
        }

    }

    /**
     * Keeps the first message for each (id, type) pair and drops later ones, e.g. [(5, system),
     * (5, win), (5, system)] becomes [(5, system), (5, win)]. Each message is compared against all
     * kept ones, so cost grows with the square of the list size. Null, empty and one-element lists
     * are returned as the same object.
     */
    final List<Message> removeDuplicates(final List<Message> messages) {
        if (messages != null && messages.size() > 1) {
            List<Message> result = new ArrayList<Message>();

            for (Message e : messages) {
                boolean hasInserted = true;
                for (Message a : result) {
                    if (e.id == a.id && e.type == a.type) {
                        hasInserted = false;
                        break;
                    }
                }
                if (hasInserted) {
                    result.add(e);
                }
            }
            return result;
        }
        return messages;
    }

	private void initList(){

		View headerView = LayoutInflater.from(this).inflate(R.layout.header_private_message_list, null);

		systemListView = (ListView)headerView.findViewById(R.id.list_view_sys);
		systemAdapter = new com.ui.adapter.MessageGroupAdapter(this, groups);
		systemListView.setAdapter(systemAdapter);
		// The group list sits inside the header, so it has its own adapter and click listener
		// apart from the conversation list.
		systemListView.setOnItemClickListener(new GroupItemClickListener(PriMessageActivity.this));

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);
		listView.setOnRefreshListener(new PullRefreshListener(this));

		// Backed by the conversations field, so the loading and deleting code update the list
		// through this adapter.
		messageAdapter = new MessageGroupAdapter(this, conversations);
		listView.setAdapter(messageAdapter);

		listView.setOnItemClickListener(new PriMessageItemClickListener(this));
		((ListView) listView.getRefreshableView())
				.setOnItemLongClickListener(new ConversationLongClickListener(this));
	}

	/**
	 * Must run before initList, which hands this list to the group adapter; each group starts with
	 * badge "0" and an empty date.
	 */
	private void initGroups(){
		groups = new ArrayList<MessageGroup>();
		groups.add(new MessageGroup(getString(R.string.notification_win_text), R.drawable.ic_winning, "0", "", "No message now"));
		groups.add(new MessageGroup(getString(R.string.notification_activity_text), R.drawable.ic_activity, "0", "", "No message now"));
		groups.add(new MessageGroup(getString(R.string.notification_system_text), R.drawable.ic_announcement, "0", "", "No message now"));
	}

    private void loadLocalMessages() {
        new LoadLocalMessagesTask(this).execute();
    }

    /**
     * Asks NotificationSync for remote notifications; the callback processes them and then reloads
     * local messages.
     */
    final void fetchRemoteMessages() {
        NotificationSync.getInstance().requestNotifications(this,
                new LoadMessagesCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of request and result codes triggers a local reload; every result
        // is logged.
        if(requestCode == 65281
                && resultCode == 65282){
            loadLocalMessages();
        }
        Logger.debug("PriMessageActivity", "REQUEST CODE: %s, result code: %s", requestCode, resultCode);
    }



    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pri_message);
        // Order matters: groups must exist before initList, and initList must set up the adapters
        // before any load can deliver into them.
        initTitleBar();
        initGroups();
        initList();
		loadLocalMessages();
		loadConversations(pageNumber, false);
	}

}
