/*
 * Shows one category of messages passed in through the intent, together with a title bar that
 * carries a clear-all action. A tap on the list, the empty view or the dialogs goes to the
 * listener classes, which receive this activity and act on its package-level fields: messages,
 * adapter, the detail views and resultCode. The back key returns resultCode to the caller.
 */
package com.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.data.model.Message;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.adapter.MessageAdapter;
import com.ui.view.ExceptionView;
import com.ui.view.MessageDialog;

import java.util.List;

public class MessageActivity extends TrackedActivity {

    ListView listView;

    ScrollView detailLayout;

    TextView detailTitle;

    TextView detailTime;

    TextView detailContent;

    ExceptionView emptyView;

    MessageAdapter adapter;

    List<Message> messages;

    /**
     * Returned to the caller on back; it stays 0 unless a listener changes it.
     */
    int resultCode;

    View shareView;

    private TextView rightText;

    /**
     * Not read here; listeners share it through package access.
     */
    boolean loaded = false;

    int messageType;

    private String title;

    final void confirmClearAll() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.clear_my_message_text, title));
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkListener(new ClearMessagesConfirmListener(this, dialog));
        // Both listeners get the dialog so they can dismiss it.
        dialog.setCancelListener(new DialogDismissListener(this, dialog));

        dialog.show();
    }

    private void initTitleBar(String title) {

        ((TextView) findViewById(R.id.title)).setText(title);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new MessageBackClickListener(this));

        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(R.string.clear_my_message_clear_text);
        rightText.setVisibility(View.VISIBLE);
        shareView = findViewById(R.id.share);
        shareView.setVisibility(View.VISIBLE);
        View shareImage = findViewById(R.id.share_image);
        shareImage.setVisibility(View.GONE);
        shareView.setOnClickListener(new MessageActionClickListener(this));

        // Relies on messages being read from the intent before this runs. The clear action is hidden
        // when there are no messages.
        if (messages == null || messages.isEmpty()) {
            shareView.setVisibility(View.GONE);
        }
    }



    private void initList() {
        initEmptyView();
        listView = (ListView) findViewById(R.id.list_view);
        // messages may be null when the intent lacks "messageList"; it is passed to the adapter as is.
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        // The list shows emptyView by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        detailLayout = (ScrollView) findViewById(R.id.detail_layout);
        // The detail pane starts hidden; item clicks are handled by MessageItemClickListener.
        detailLayout.setVisibility(View.GONE);
        detailTitle = (TextView) findViewById(R.id.detail_title);
        detailTime = (TextView) findViewById(R.id.detail_time);
        detailContent = (TextView) findViewById(R.id.detail_content);
    }

    private void initEmptyView() {

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new MessageEmptyStateCallback(this));
    }

    protected void confirmDelete(final int index) {
        // The message is read before the dialog opens, so the delete listener gets both the index
        // and the object.
        final Message message = messages.get(index);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.delete_message_text));
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkListener(new MessageDeleteClickListener(this, index, message, dialog));
        dialog.setCancelListener(new DialogCancelListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Messages must be read before initTitleBar, which hides the clear action when the list is
        // empty.
        messages = getIntent().getParcelableArrayListExtra("messageList");
        messageType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        initTitleBar(title);
        initList();
        // Runs after initList because emptyView is assigned in initEmptyView, which initList
        // calls.
        emptyView.showError();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always returns resultCode and finishes instead of using the default back
            // handling.
            setResult(resultCode);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
