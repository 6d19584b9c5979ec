/*
 * Checks the chat message box after every edit. Empty text disables the send button in grey. More
 * than 300 characters shows an over-limit tip and also disables send. Anything else hides the tip
 * and enables send in dark grey.
 */
package com.ui.view.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

class ChatInputWatcher implements TextWatcher {

    final ProfileBannerView owner;

    final EditText input;

    final TextView  sendButton, errorTip;

    ChatInputWatcher(ProfileBannerView owner, EditText input, TextView sendButton, TextView errorTip) {
        this.owner = owner;
        this.input = input;
        this.sendButton = sendButton;
        this.errorTip = errorTip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable e) {
        // Reads the EditText directly rather than the Editable argument. The empty branch leaves
        // errorTip as it was. A length of exactly 300 is accepted and 301 is rejected.
        String inputText = input.getText().toString();
        if (inputText.length() == 0) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.rgb(125, 125, 125));
        } else if (inputText.length() > 300) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(R.string.chat_dialog_input_exceed_limit);
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.rgb(125, 125, 125));
        } else {
            errorTip.setVisibility(View.GONE);
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.rgb(51, 51, 51));
        }
    }
}
