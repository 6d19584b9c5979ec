/*
 * Records the page index reported by the pay history loader so that a pull-up can ask for the next
 * page.
 */
package com.ui.user;

import com.data.api.PageListener;

class PayHistoryPageListener implements PageListener {
    final UserPayHistoryActivity activity;

    PayHistoryPageListener(UserPayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(int currentIndex, int totalPages, int totalRecords) {
        // Indexes of 0 or less are ignored, e.g. a report of 0 leaves index 3 unchanged.
        if (currentIndex > 0) {
            this.activity.pageIndex = currentIndex;
        }
    }
}
