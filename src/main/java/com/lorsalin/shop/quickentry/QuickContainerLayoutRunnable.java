/*
 * Runs after a measure pass that changed the container's itemWidth, writing that width into the
 * layout params of every child and then requesting a new layout of the row so the children take
 * it.
 */
package com.lorsalin.shop.quickentry;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

class QuickContainerLayoutRunnable implements Runnable{
    final QuickContainer container;
    
    QuickContainerLayoutRunnable(QuickContainer container){
        this.container = container;
    }

    @Override
    public void run() {
        int count = container.itemContainer.getChildCount();
        for(int i = 0; i < count; i++){
            View cView = container.itemContainer.getChildAt(i);
            LayoutParams params = cView.getLayoutParams();
            params.width = container.itemWidth;
        }
        container.itemContainer.requestLayout();
    }
}
