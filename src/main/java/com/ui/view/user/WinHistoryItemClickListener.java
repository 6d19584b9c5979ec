package com.ui.view.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.data.model.UserGoodsHistory;
import com.lorsalin.shop.message.CommandUtil;

/**
 * Opens the detail for a tapped win-history row by reading the item from the row's tag and sending
 * a command built from its activity id.
 */
class WinHistoryItemClickListener implements OnItemClickListener
{
	final WinHistoryView owner;

	WinHistoryItemClickListener(WinHistoryView o)
	{
		this.owner = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		UserGoodsHistory his = (UserGoodsHistory) view.getTag();
		if (his != null)
		{
			// The command is "2#" followed by the id, so id 57 gives "2#57"; rows without a tag
			// are ignored.
			String command = "2#" + his.activityInfo.id;
			CommandUtil.handleCommand(this.owner.getContext(), command);
		}
	}
}
