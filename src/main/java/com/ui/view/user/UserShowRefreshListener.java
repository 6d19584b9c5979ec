/*
 * Pull-down reloads page 1; pull-up requests the page after owner.page.
 */
package com.ui.view.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class UserShowRefreshListener implements OnRefreshListener2<ListView>
{
	final UserShowListView owner;

	UserShowRefreshListener(UserShowListView o)
	{
		this.owner = o;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		this.owner.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// owner.page changes only when the page listener reports items. So after page 2, an empty
		// result leaves the next pull-up asking for page 3 again.
		this.owner.loadPage(owner.page + 1);
	}
}
