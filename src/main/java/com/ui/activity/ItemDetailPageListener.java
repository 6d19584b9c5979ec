/*
 * Stores paging data reported by the API on the item detail screen.
 */
package com.ui.activity;

import com.data.api.PageListener;

class ItemDetailPageListener implements PageListener {

    final LuckyItemDetailActivity activity;

    ItemDetailPageListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(int page, int total, int sessionFlag) {
        // A page of 0 or less keeps the current page number, but the session flag is updated every
        // time.
        if (page > 0) {
            activity.pageNumber = page;
        }
        activity.sessionFlag = sessionFlag;
    }

}
