/*
 * Records the page reported by the loader into the list view, but only when the reported count is
 * above zero.
 */
package com.ui.view.user;

import com.data.api.PageListener;

class UserShowPageListener implements PageListener
{
	final UserShowListView owner;

	UserShowPageListener(UserShowListView o)
	{
		this.owner = o;
	}

	@Override
	public void onPage(int page, int count, int total)
	{
		if (count > 0)
		{
			// 更新加载页码
			this.owner.page = page;
		}
	}
}
