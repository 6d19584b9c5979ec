/*
 * Records paging state reported by the API on the lucky history screen.
 */
package com.ui.activity;

import com.data.api.PageListener;

class LuckyHistoryPageListener implements PageListener {

    final LuckyHistoryActivity activity;

    LuckyHistoryPageListener(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(int page, int total, int pageOffset) {
        // Only a positive page updates both the page and the page offset; 0 or less leaves both as
        // they were.
        if (page > 0) {
            activity.page = page;
            activity.pageOffset = pageOffset;
        }
    }
}
