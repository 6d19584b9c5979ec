package com.ui.view.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

/**
 * Timeline paging by time cursor. Pull-down loads from cursor 0, and pull-up loads from the
 * verifiedAt of this list's own last show.
 */
class LuckyShowRefreshListener implements OnRefreshListener2<ListView>
{
	final LuckyShowListView owner;

	LuckyShowRefreshListener(LuckyShowListView o)
	{
		this.owner = o;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		this.owner.loadShows(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		long timestamp = owner.items.isEmpty() ? 0 : owner.items.get(owner.items.size() - 1).verifiedAt;
		this.owner.loadShows(timestamp);
	}
}
