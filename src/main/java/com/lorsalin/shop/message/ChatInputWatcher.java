/*
 * Keeps the send button in step with the input box after each edit. The button is disabled when
 * the box is empty and enabled otherwise, but it is disabled again, with an error on the box,
 * above 300 characters.
 */
package com.lorsalin.shop.message;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.idyyg.tokohemat.R;

class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the box itself rather than the Editable argument. 300 characters leave the button
        // enabled and 301 disable it; the error text is wrapped in a black font tag.
        String text = activity.inputBox.getText().toString();
        if (TextUtils.isEmpty(text)) {
            activity.sendButton.setEnabled(false);
        } else {
            activity.sendButton.setEnabled(true);
            if (text.length() > 300) {
                activity.sendButton.setEnabled(false);
                activity.inputBox.setError(Html.fromHtml("<font color=black>"
                        + activity.getResources().getString(R.string.chat_input_box_over300) + "</font>"));
            }
        }
    }
}
