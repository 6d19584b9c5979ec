/*
 * On click, builds a chat message addressed to the profile's user id with the input's current
 * text. It then sends the message through a new SendMessageTask, which later dismisses the dialog
 * and shows the outcome.
 */
package com.ui.view.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lorsalin.shop.message.ChatMessage;

class MessageSendClickListener implements OnClickListener
{
	final ProfileBannerView dialog;
	final EditText input;

	MessageSendClickListener(final ProfileBannerView o, final EditText io)
	{
		this.dialog = o;
		this.input = io;
	}

	@Override
	public void onClick(View arg0)
	{
		ChatMessage cmsg = new ChatMessage();
		cmsg.receiverId = dialog.userInfo.id;
		cmsg.content = input.getText().toString();
		SendMessageTask stask = new SendMessageTask(dialog, cmsg);
		stask.execute();
	}
}
