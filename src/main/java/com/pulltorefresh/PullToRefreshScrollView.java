/*
 * Wraps a ScrollView in the pull-to-refresh base and tells the base when a vertical pull may begin
 * at either end. isReadyForPullStart and isReadyForPullEnd compare the scroll offset with the top
 * and with the height of the first child. The inner ScrollView hands every over-scroll to the
 * wrapper together with its own scroll range, so flings past an edge reach the base.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; the layout's children go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new InternalScrollView(context, attrs);
        // The id given in the layout belongs to this wrapper.
        scrollView.setId(NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only at offset 0; any positive offset means content above is still hidden.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = refreshableView.getChildAt(0);
        if (child != null) {
            // Uses the wrapper's height, not the ScrollView's; example: child 1500, wrapper 600,
            // so the pull from the end is offered once scrollY reaches 900.
            return refreshableView.getScrollY() >= (child.getHeight() - getHeight());
        }
        // With no child there is nothing to reach the end of, so a pull from the bottom is never
        // offered.
        return false;
    }

    /**
     * Reports flings past either end to the wrapper, which shows the loading layout for them.
     */
    final class InternalScrollView extends ScrollView {

        InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent) {
            // Super runs first so the ScrollView applies its own clamped scroll, and its return
            // value is what the caller gets.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Only vertical values are passed on; the range is the inner viewport's, computed
            // below.
            PullToRefreshScrollView.this.overScrollBy(deltaY, scrollY, getScrollRange(),
                    isTouchEvent);
            return returnValue;
        }

        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Child height minus the height inside vertical padding, floored at 0; example:
                // child 1500, height 600, padding 20 + 20, so 1500 - 560 = 940; content shorter
                // than the viewport gives 0.
                scrollRange = Math.max(0,
                        child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
            }
            return scrollRange;
        }
    }
}
