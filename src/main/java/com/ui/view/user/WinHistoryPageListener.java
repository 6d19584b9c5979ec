/*
 * Stores the page reported by the loader into WinHistoryView, ignoring page numbers of zero or
 * below.
 */
package com.ui.view.user;

import com.data.api.PageListener;

class WinHistoryPageListener implements PageListener
{
	final WinHistoryView owner;

	WinHistoryPageListener(WinHistoryView o)
	{
		this.owner = o;
	}

	@Override
	public void onPage(int currentPage, int allCount, int allPage)
	{
		if (currentPage > 0)
		{
			this.owner.page = currentPage;
		}
	}
}
