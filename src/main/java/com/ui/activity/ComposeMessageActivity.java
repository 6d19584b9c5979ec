/*
 * Lets the user edit a message passed in under "compose_msg". When the title bar's DONE text is
 * tapped, the edited text goes back to the caller as a RESULT_OK result under the same key.
 */
package com.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;

public class ComposeMessageActivity extends BaseContentActivity implements View.OnClickListener{
    private EditText messageEdit;
    private String composeMsg;

    @Override
    protected void setupContent() {
        View view = View.inflate(this, R.layout.activity_compose_message, null);

        titleView.setText(R.string.compose_message_title);
        showRightText("DONE");
        rightTextView.setOnClickListener(this);

        messageEdit = (EditText) view.findViewById(R.id.et_compose_msg);

        addContent(view);
    }

    @Override
    protected void handleIntent(Intent intent) {
        composeMsg = intent.getStringExtra("compose_msg");
        messageEdit.setText(composeMsg);
        // Moves the cursor to the end of any prefilled text; this is skipped when the message is
        // null or empty.
        if (!TextUtils.isEmpty(composeMsg)) {
            messageEdit.setSelection(composeMsg.length());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the DONE text ends the screen, and the result extra is always set, as an empty
        // string if nothing was typed.
        if (v == rightTextView) {
            Intent intent = new Intent();
            intent.putExtra("compose_msg", messageEdit.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
