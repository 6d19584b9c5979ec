/*
 * Turns list scroll events into a vertical offset for GoodsCategoryActivity. Once the list has
 * more than two items, the height of the third visible child is measured and cached in
 * owner.pageSize. From then on, while owner.page is also non-zero, each scroll computes an offset
 * from the first visible child and passes it to owner.onScroll.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.widget.AbsListView;

import com.util.Logger;

class CategoryScrollListener implements AbsListView.OnScrollListener {

    final GoodsCategoryActivity owner;

    CategoryScrollListener(GoodsCategoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (owner.pageSize == 0 && totalItemCount > 2) {
            // getChildAt indexes the visible child views, not adapter positions.
            View child = view.getChildAt(2);
            if (child != null) {
                owner.pageSize = child.getHeight();
            }
        }
        if (owner.page != 0 && owner.pageSize != 0) {
            int y = 0;          //default to top
            View child = view.getChildAt(0);
            if (child != null) {
                int top = child.getTop();
                if (firstVisibleItem <= 1) {      //buttons is visible
                    // While position 0 or 1 is first on screen, the offset is just how far the
                    // first child has scrolled above the top.
                    y = -top;
                }
                else {
                    // Example: page 300, pageSize 200, firstVisibleItem 4 and top -50 give 300 +
                    // 50 + 2 * 200 = 750.
                    y = owner.page - top + (firstVisibleItem - 2) * owner.pageSize;
                }
                owner.onScroll(y, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug("GoodsCategoryActivity", "onScrollStateChanged: " + scrollState);
    }

}
