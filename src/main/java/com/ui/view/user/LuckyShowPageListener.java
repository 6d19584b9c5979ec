/*
 * Paging callback holding a LuckyShowListView owner; onPage leaves the view unchanged.
 */
package com.ui.view.user;

import com.data.api.PageListener;

class LuckyShowPageListener implements PageListener
{
	final LuckyShowListView owner;

	LuckyShowPageListener(LuckyShowListView o)
	{
		this.owner = o;
	}

	@Override
	public void onPage(int page, int countPerPage, int total)
	{
	}
}
