/*
 * Sends one chat message in the background using the locally stored account. Then, on the main
 * thread, it closes the owner's chat dialog and toasts success or failure.
 */
package com.ui.view.user;

import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ConversationApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.ChatMessage;

class SendMessageTask extends AsyncTask<Void, Void, ApiResponse>
{
	private ChatMessage message;
	final ProfileBannerView dialog;

	public SendMessageTask(final ProfileBannerView o, ChatMessage msg)
	{
		this.dialog = o;
		this.message = msg;
	}

	@Override
	protected ApiResponse doInBackground(Void... params)
	{
		// The account lookup runs off the main thread, together with the send call.
		Account account = LocalDataManager.getAccount(dialog.context);

		return ConversationApi.getInstance().sendMessage(account, message.receiverId, message.content);
	}

	@Override
	protected void onPostExecute(ApiResponse response)
	{
		super.onPostExecute(response);
		if (dialog.chatDialog != null)
		{
			dialog.chatDialog.dismiss();
		}
		// A null response counts as a failure, so the failed toast also covers a send that
		// returned nothing.
		if (response != null && response.isSuccess())
		{
			Toast.makeText(dialog.context, R.string.chat_dialog_send_success, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(dialog.context, R.string.chat_dialog_send_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
