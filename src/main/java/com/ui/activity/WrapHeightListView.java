package com.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to its full content height, so it never scrolls on its own.
 */
public class WrapHeightListView extends ListView {
    final GoodsExistingResultActivity activity;

    public WrapHeightListView(GoodsExistingResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The size is MAX_VALUE >> 2 because a MeasureSpec keeps only 30 bits for size; the top two
     * bits hold the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take the full height of its content, e.g. inside a scroll view
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
