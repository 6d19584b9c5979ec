/*
 * Adapts the base to a ListView: the edge checks read the list's visible positions, and
 * onRefreshing and onReset swap between the wrapper's loading layout and an identical copy inside
 * the list. On a refresh, the wrapper's layout hides and the in-list copy shows the spinner. The
 * list then jumps to its edge while the wrapper scroll is offset and animated back to 0. On reset
 * the swap is undone, and the wrapper is scrolled to match before the base animates it away. The
 * adapter, click and scroll listener setters forward straight to the list.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. While refreshing, the loading layout moves into the list as
 * its first (header) or last (footerView) row, so the wrapper scrolls back and the rows stay in
 * place. The header row is always there, so list positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * In-list copies of the header and footer layouts; they stay GONE except while a refresh shows
     * one of them.
     */
    private LoadingLayout listHeaderLoadingView;
    private LoadingLayout listFooterLoadingView;
    /**
     * Frame holding the list's footer loading row; InternalListView adds it before its first
     * adapter.
     */
    View footerView;
    /**
     * The view last passed to setEmptyView, kept so a later call can take it out of the wrapper.
     */
    private View emptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    /**
     * Moves the empty view into the wrapper over the list (keeping its gravity), so it can be
     * pulled as well, and lets the list switch between the two.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The old empty view is removed only if it is still in the wrapper and is not the one
        // being set again.
        if (emptyView != null && emptyView != newEmptyView && emptyView.getParent() == wrapper) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // Clickable, so touches on it are consumed there rather than reaching the list
            // beneath.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it leaves its old one before joining the
            // wrapper.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
            if (lp != null) {
                // Only width and height carry over into the FrameLayout params; a LinearLayout
                // gravity is kept, and any other params center the view.
                FrameLayout.LayoutParams newLp = new FrameLayout.LayoutParams(lp);
                if (lp instanceof LinearLayout.LayoutParams) {
                    newLp.gravity = ((LinearLayout.LayoutParams) lp).gravity;
                } else {
                    newLp.gravity = Gravity.CENTER;
                }
                wrapper.addView(newEmptyView, newLp);
            } else {
                wrapper.addView(newEmptyView);
            }
        }
        ((EmptyViewAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        // A null newEmptyView still reaches the list, after the old empty view has left the
        // wrapper.
        emptyView = newEmptyView;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new InternalListView(this, context, attrs);
        // Not the id given in the layout: that one belongs to this wrapper.
        lv.setId(android.R.id.list);

        // The header row is added now and cannot be selected; the footer frame is only kept in
        // footerView.
        FrameLayout headerFrame = new FrameLayout(context);
        listHeaderLoadingView = new LoadingLayout(context, Mode.PULL_FROM_START);
        // GONE, so the row takes no height until a refresh makes it visible.
        listHeaderLoadingView.setVisibility(View.GONE);
        headerFrame.addView(listHeaderLoadingView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lv.addHeaderView(headerFrame, null, false);

        FrameLayout footerFrame = new FrameLayout(context);
        listFooterLoadingView = new LoadingLayout(context, Mode.PULL_FROM_END);
        listFooterLoadingView.setVisibility(View.GONE);
        footerFrame.addView(listFooterLoadingView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        footerView = footerFrame;
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        final ListAdapter adapter = refreshableView.getAdapter();
        // With no adapter or no rows there is nothing to scroll, so both edges count as reached.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 1 counts too: position 0 is the header loading row.
        if (refreshableView.getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = refreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                // Ready only when the first shown child has not moved above the list's top.
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        final ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = refreshableView.getCount() - 1;
        final int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        // The last row is the footer loading row, so the one before it counts too.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // The child index is the position minus the first visible position, e.g. last 24 and
            // first 17 give child 7.
            final View lastVisibleChild = refreshableView.getChildAt(
                    lastVisiblePosition - refreshableView.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }
        return false;
    }

    @Override
    void onRefreshing(boolean doScroll) {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            // With no rows nothing needs holding in place, so the base scrolls its own layout as
            // usual.
            super.onRefreshing(doScroll);
            return;
        }
        // With false, the base only switches to the refreshing look and calls the refresh listener
        // at once; the scrolling happens here instead.
        super.onRefreshing(false);

        final LoadingLayout origLoadingView, listLoadingView, oppositeListLoadingView;
        final int selection, scrollToY;
        if (getCurrentMode() == Mode.PULL_FROM_END
                || getCurrentMode() == Mode.MANUAL_REFRESH_ONLY) {
            origLoadingView = getFooterLayout();
            listLoadingView = listFooterLoadingView;
            oppositeListLoadingView = listHeaderLoadingView;
            selection = refreshableView.getCount() - 1;
            // The scroll is offset by one layout height to make up for the row now shown in the
            // list. For example, with a 60 px footer a scroll of 80 becomes 20; the header side
            // mirrors this, so -80 with a 60 px header gives -20.
            scrollToY = getScrollY() - getFooterSize();
        } else {
            origLoadingView = getHeaderLayout();
            listLoadingView = listHeaderLoadingView;
            oppositeListLoadingView = listFooterLoadingView;
            selection = 0;
            scrollToY = getScrollY() + getHeaderSize();
        }

        // The wrapper's layout hides; the same view in the list takes its place.
        origLoadingView.reset();
        origLoadingView.hideAllViews();
        oppositeListLoadingView.setVisibility(View.GONE);
        listLoadingView.setVisibility(View.VISIBLE);
        listLoadingView.refreshing();

        if (doScroll) {
            // Turned off so setHeaderScroll leaves the wrapper layouts' visibility alone during
            // this jump; the base onReset turns it back on.
            disableLoadingLayoutVisibilityChanges();
            setHeaderScroll(scrollToY);
            // The list jumps to the edge row holding the loading copy, then the wrapper animates
            // from scrollToY back to 0.
            refreshableView.setSelection(selection);
            smoothScrollTo(0);
        }
    }

    @Override
    void onReset() {
        final LoadingLayout originalLoadingLayout, listLoadingLayout;
        final int scrollToHeight, selection;
        final boolean scrollListToEdge;
        if (getCurrentMode() == Mode.PULL_FROM_END
                || getCurrentMode() == Mode.MANUAL_REFRESH_ONLY) {
            originalLoadingLayout = getFooterLayout();
            listLoadingLayout = listFooterLoadingView;
            selection = refreshableView.getCount() - 1;
            scrollToHeight = getFooterSize();
            // Still at the edge means the last visible position is within one of the footer row,
            // e.g. a selection of 24 with a last visible position of 23 or 24.
            scrollListToEdge = Math.abs(refreshableView.getLastVisiblePosition() - selection) <= 1;
        } else {
            originalLoadingLayout = getHeaderLayout();
            listLoadingLayout = listHeaderLoadingView;
            scrollToHeight = -getHeaderSize();
            selection = 0;
            // The same test at the top: a first visible position of 0 or 1.
            scrollListToEdge = Math.abs(refreshableView.getFirstVisiblePosition() - selection) <= 1;
        }

        // The list row goes and the wrapper's layout shows again, scrolled to where the row was
        // when the list is still at that edge, so nothing jumps.
        if (listLoadingLayout.getVisibility() == View.VISIBLE) {
            originalLoadingLayout.showInvisibleViews();
            listLoadingLayout.setVisibility(View.GONE);
            // Skipped for MANUAL_REFRESHING, where only the views swap.
            if (scrollListToEdge && getState() != State.MANUAL_REFRESHING) {
                refreshableView.setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }
        // The base then resets the layouts and animates the wrapper from scrollToHeight back to 0.
        super.onReset();
    }
}
