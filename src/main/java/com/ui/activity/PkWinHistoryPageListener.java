/*
 * Stores the paging data the API reports on the history activity; a page of zero or below is
 * ignored, and selectedIndex receives the total item count.
 */
package com.ui.activity;

import com.data.api.PageListener;

class PkWinHistoryPageListener implements PageListener {
	@Override
	public void onPage(int page, int pageSize, int totalSize) {
		if (page > 0) {
			activity.pageIndex = page;
			activity.selectedIndex = totalSize;
		}
		return;
	}
	
	PkWinHistoryPageListener(PkWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	final PkWinHistoryActivity activity;
}
