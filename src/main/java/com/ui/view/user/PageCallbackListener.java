/*
 * Copies the page number reported by the history API into UserBuyHistoryView.page, but only when
 * hasMore is positive; otherwise the previous page stays.
 */
package com.ui.view.user;

import com.data.api.PageListener;

class PageCallbackListener implements PageListener {
    final UserBuyHistoryView parent;

    PageCallbackListener(UserBuyHistoryView parent) {
        this.parent = parent;
    }

    @Override
    public void onPage(int page, int hasMore, int totalPage) {
        if (hasMore > 0) {
            this.parent.page = page;
        }
    }
}
