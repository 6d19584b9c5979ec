package com.ui.view.user;

import android.widget.ListView;

import com.data.cache.TimestampHolder;
import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

/**
 * Timeline paging by time cursor. Pull-down loads from cursor 0, and pull-up loads from the stored
 * verifiedAt.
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
		// TimestampHolder is shared with UserShowLoadTask, so whichever list loaded last sets this
		// cursor.
		long timestamp = TimestampHolder.getInstance().getTimestamp();
		this.owner.loadShows(timestamp);
	}
}
