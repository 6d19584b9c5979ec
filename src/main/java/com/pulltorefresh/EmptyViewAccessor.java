package com.pulltorefresh;

import android.view.View;

/**
 * Lets the wrapper reach the empty view handling of its refreshable view, which it overrides to
 * come back through the wrapper.
 */
public interface EmptyViewAccessor {

    /**
     * Calls the refreshable view's own setEmptyView.
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * Routed to the wrapper.
     */
    void setEmptyView(View emptyView);

}
