/*
 * Runs a one-to-one chat screen with a single friend. onCreate reads the chat id and friend from
 * the intent first, because the title bar and the adapter both need the friend. It then builds the
 * views and loads the first history page through HistoryLoadTask. Sending a message appends it to
 * the shared messages list and starts a ResendTask for it. The same addMessage path also retries
 * an existing message. The helper listeners call back into this activity's package-visible
 * members.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.util.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends TrackedActivity implements
		View.OnClickListener {

	PullToRefreshListView listView;
	ChatAdapter adapter;
	EditText inputBox;
	ImageView sendButton;

	int chatId;
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private HistoryLoadTask loadTask;
	int page = 1;
	private SenderInfo friend;
	/**
	 * Set after the first send, so only the first message sent on this screen carries a time
	 * stamp.
	 */
	private boolean timeShown = false;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private void initViews(){
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.getMutableHeaderLayout().setReleaseLabel(
				getString(R.string.release_up_label));
		listView.getMutableFooterLayout().setReleaseLabel(
				getString(R.string.pull_down_label));

		inputBox = (EditText) findViewById(R.id.chat_inputbox);
		sendButton = (ImageView) findViewById(R.id.chat_btn_send);

		// The send button starts disabled; enabling it is left to the watcher on the input box.
		sendButton.setEnabled(false);

		inputBox.addTextChangedListener(new ChatInputWatcher(ChatActivity.this));

		listView.setOnRefreshListener(new ChatRefreshListener(this));
		sendButton.setOnClickListener(this);

		adapter = new ChatAdapter(this, messages, friend);
        adapter.setResendCallback(new ChatResendListener(this));
		listView.setAdapter(adapter);
	}

	/**
	 * Any pending history load is cancelled before a new one starts, so only the latest request
	 * delivers results; the page field, not the argument, is passed to the task.
	 */
	void loadMessages(int page, boolean more) {
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		loadTask = new HistoryLoadTask(this, this.page, more);
		loadTask.execute();
	}

	private void readIntent(Intent i) {
		if (i != null) {
			chatId = i.getIntExtra("extra_id", 0);
			friend = (SenderInfo) i
					.getSerializableExtra("extra_friend");
		}
	}

    /**
     * rightMessage true means a new outgoing message: it is appended and the input box is cleared.
     * False means an existing message is retried: its status is reset to 0 and it is updated in
     * place. Both cases scroll to the last row and start a ResendTask.
     */
    void addMessage(ChatMessage m, boolean rightMessage) {
        if(rightMessage) {
            messages.add(m);
            adapter.setMessages(messages);
            inputBox.setText("");
        }else {
            m.status = 0;
            adapter.updateMessage(m);
        }

        ((ListView) listView.getRefreshableView()).setSelection(adapter
                .getCount() - 1);
        // The task is started after the list update, so the message is already visible while it is
        // being sent.
        new ResendTask(this, m).execute();
    }

	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(friend.nickName);

		FrameLayout backView = (FrameLayout) findViewById(R.id.back);
		backView.setOnClickListener(new ChatCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		// Must run before initTitleBar and initViews, which read friend.
		readIntent(getIntent());
		initTitleBar();
		initViews();

		loadMessages(page, false);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			ChatMessage message = new ChatMessage();
			// The current time doubles as a local message id and creation time; status 0 marks it
			// as not yet sent.
			message.id = System.currentTimeMillis();
			message.status = 0;
			message.createdAt = System.currentTimeMillis();
			message.receiverId = this.friend.id;
			message.content = inputBox.getText().toString();

			// extraData holds the "HH:mm" time label for the first message only, e.g. a first send
			// at 14:05 gets "14:05" and later sends get none.
			if(!timeShown) {
				message.extraData = timeFormat.format(new Date());
				timeShown = true;
			}

			addMessage(message, true);
            AnalyticsTracker.trackMessageSendClick(this);
		}

	}

}
