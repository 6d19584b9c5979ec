/*
 * Handles the win-history empty view. Cancel shows the HTML empty message with a buy button and
 * icon, confirm reloads page 1, and dismiss hands "0#" to CommandUtil.
 */
package com.ui.view.user;

import android.content.Context;
import android.text.Html;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.CommandUtil;
import com.ui.view.DialogActionListener;

class WinHistoryExceptionListener implements DialogActionListener
{
	final WinHistoryView owner;

	WinHistoryExceptionListener(WinHistoryView o)
	{
		this.owner = o;
	}

	@Override
	public void onCancel()
	{
		Context context = owner.getContext();
		// Without a context no string can be resolved, so the empty view is left unchanged.
		if (null != context)
		{
			owner.emptyView.setMessage(Html.fromHtml(context.getString(R.string.win_hisory_empty)));
			owner.emptyView.setButtonText(R.string.buy_quickly);
			owner.emptyView.setImageRes(R.drawable.my_win_history_empty_icon);

		}
	}

	@Override
	public void onConfirm()
	{
		this.owner.loadPage(1);
	}

	@Override
	public void onDismiss()
	{
		CommandUtil.handleCommand(owner.getContext(), "0#");
	}
}
