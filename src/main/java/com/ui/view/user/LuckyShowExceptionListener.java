/*
 * Handles the lucky-show list's empty view. Cancel picks the empty-state text, icon and button by
 * the owner's activeCode, while confirm and dismiss both reload the timeline from cursor zero.
 */
package com.ui.view.user;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class LuckyShowExceptionListener implements DialogActionListener
{
	final LuckyShowListView owner;

	LuckyShowExceptionListener(LuckyShowListView o)
	{
		this.owner = o;
	}

	@Override
	public void onCancel()
	{
		// An activeCode of 2 shows the can-not-show state with the button hidden; any other code
		// shows the empty list with a visible reload button.
		if (2 == this.owner.activeCode)
		{
			owner.emptyView.setMessageResId(R.string.order_can_not_show);
			owner.emptyView.setButtonVisibility(View.INVISIBLE);
			owner.emptyView.setImageRes(R.drawable.icon_not_camera);
		}
		else
		{
			owner.emptyView.setMessageResId(R.string.order_list_empty);
			owner.emptyView.setButtonText(R.string.reload_quickly);
			owner.emptyView.setImageRes(R.drawable.my_camera_empty_icon);
			owner.emptyView.setButtonVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfirm()
	{
		this.owner.loadShows(0);
	}

	@Override
	public void onDismiss()
	{
		// load data
		this.owner.loadShows(0);
	}
}
