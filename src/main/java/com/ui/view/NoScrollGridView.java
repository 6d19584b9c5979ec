/*
 * Lets a GridView take the full height of its content, so an outer scrolling view does the
 * scrolling, and flags the measure pass for adapters.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid that measures all its rows, for use inside a scrolling parent. While measuring, adapters
 * may skip binding (isMeasuring).
 */
public class NoScrollGridView extends GridView {

    private boolean measuring;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only while onMeasure runs.
     */
    public boolean isMeasuring() {
        return measuring;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // AT_MOST with the largest size a MeasureSpec holds makes the grid measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height is opened up.
        super.onMeasure(widthMeasureSpec, expandSpec);
        measuring = false;
    }
}
