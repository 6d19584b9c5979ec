/*
 * Handles the user-show list's empty view. Cancel sets the empty message, buy button and camera
 * icon, confirm reloads page 1, and dismiss hands the command "0#" to CommandUtil.
 */
package com.ui.view.user;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.CommandUtil;
import com.ui.view.DialogActionListener;

class UserShowExceptionListener implements DialogActionListener
{
	final UserShowListView owner;

	UserShowExceptionListener(final UserShowListView o)
	{
		owner = o;
	}

	@Override
	public void onCancel()
	{
		owner.emptyView.setMessageResId(R.string.order_list_empty);
		owner.emptyView.setButtonText(R.string.buy_quickly);
		owner.emptyView.setImageRes(R.drawable.my_camera_empty_icon);
	}

	@Override
	public void onConfirm()
	{
		owner.loadPage(1);
	}

	@Override
	public void onDismiss()
	{
		CommandUtil.handleCommand(owner.getContext(), "0#");
	}
}
