/*
 * Drives a vertical pull-to-refresh through a small state machine. onInterceptTouchEvent decides
 * when a vertical drag at an edge belongs to this layout, and onTouchEvent feeds each move to
 * pullEvent. pullEvent scrolls this layout through setHeaderScroll and switches between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release the layout either starts REFRESHING or
 * resets. setState is the single place that stores the state, drives the loading layouts and
 * notifies the pull event listener. Subclasses supply the refreshable view and the edge checks and
 * may override onRefreshing and onReset, while smoothScrollTo keeps at most one scroll animation
 * running.
 */
package com.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view (the refreshable view) between a header and a footer loading layout.
 * Both are hidden by negative padding; pulling past the start or end of the refreshable view
 * scrolls this layout to show one of them, and letting go past its height starts a refresh,
 * reported to the OnRefreshListener2 as a pull down (start) or pull up (end).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pull distance is divided by this, so a 300 px finger drag scrolls the layout 150 px;
     * getMaximumPullScroll divides the view height by it too.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Keys of the Bundle built by onSaveInstanceState; onRestoreInstanceState reads the same keys
     * back.
     */
    private static final String STATE_STATE = "ptr_state";
    private static final String STATE_MODE = "ptr_mode";
    private static final String STATE_CURRENT_MODE = "ptr_current_mode";
    private static final String STATE_SUPER = "ptr_super";

    /**
     * lastMotionX and lastMotionY hold the last point checked; initialMotionY holds the
     * ACTION_DOWN position that pullEvent measures the whole pull from.
     */
    private int touchSlop;
    private float lastMotionX, lastMotionY;
    private float initialMotionY;
    /**
     * True from the MOVE that starts a pull until UP, CANCEL or onReset; while it is set,
     * onInterceptTouchEvent takes every event except a DOWN.
     */
    private boolean isBeingDragged = false;

    private State state = State.RESET;
    /**
     * The screens here page on pull-up and refresh on pull-down, so both are on unless setMode
     * says otherwise.
     */
    private Mode mode = Mode.getFallback();
    /**
     * The edge of the pull under way, set when a drag starts and read by setState, pullEvent,
     * onRefreshing and callRefreshListener; updateUIForMode sets it from mode.
     */
    private Mode currentMode;

    T refreshableView;
    private FrameLayout refreshableViewWrapper;

    private boolean overScrollEnabled = true;
    /**
     * When false, setHeaderScroll moves this layout without changing header or footer visibility;
     * onReset sets it back to true.
     */
    private boolean layoutVisibilityChangesEnabled = true;

    /**
     * smoothScrollTo creates a DecelerateInterpolator only while this is still null, so an
     * interpolator assigned beforehand is kept.
     */
    Interpolator scrollAnimationInterpolator;

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    /**
     * The animation in flight, if any; smoothScrollTo stops it before starting another, so two
     * never drive the scroll at once.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Children declared inside the widget in a layout go to the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Until init has set refreshableView this throws, so every view this layout adds for
        // itself goes through super.addView instead.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException(
                    "Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The header loading layout, e.g. to change its labels.
     */
    public final LoadingLayout getMutableHeaderLayout() {
        return headerLayout;
    }

    /**
     * The footer loading layout, e.g. to change its labels.
     */
    public final LoadingLayout getMutableFooterLayout() {
        return footerLayout;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * Ends a refresh: the loading layouts reset and scroll out of sight.
     */
    public final void onRefreshComplete() {
        // Outside a refresh this does nothing, so a drag or overscroll in progress is not cut
        // short.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setMode(Mode mode) {
        // Setting the same mode again does nothing; a new mode re-attaches the loading layouts,
        // resizes them and resets currentMode.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /**
     * Whether a fling past the start or end of the refreshable view briefly shows the loading
     * layout. On by default.
     */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.isPullEnabled()) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Returning true takes the gesture from the refreshable view; once a drag has started,
        // every later event is kept here without further checks.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing, touches stay away from the refreshable view.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff = y - lastMotionY;
                    final float absDiff = Math.abs(diff);
                    // A drag starts only when vertical travel exceeds both the touch slop and the
                    // sideways travel. For example, with a slop of 8, a move of 12 down and 3
                    // across starts a drag, but 12 down and 15 across does not.
                    if (absDiff > touchSlop && absDiff > Math.abs(x - lastMotionX)) {
                        // Downward motion (positive diff) at the start edge pulls the header, and
                        // upward motion at the end edge pulls the footer; currentMode records
                        // which edge was taken.
                        if (mode.showsHeader() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode.showsFooter() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // The start point is recorded only when a pull could begin right away;
                    // initialMotionY then stays fixed for the rest of the gesture.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.isPullEnabled()) {
            return false;
        }
        // During a refresh every event is consumed, so no new pull can begin.
        if (isRefreshing()) {
            return true;
        }
        // A DOWN that touches a screen edge is declined, leaving the gesture to other views.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    // pullEvent measures from initialMotionY, so the scroll follows the total
                    // distance from the down point, not the step since the last move.
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release refreshes only past the threshold and only when a refresh listener
                    // is set; true makes onRefreshing scroll the layout fully into view first. Any
                    // other release scrolls back to 0 through RESET.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener2 != null) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * The refreshable view, created once from the constructor (before subclass field
     * initializers run).
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * @return true when the refreshable view is scrolled to its start, so a pull down may begin
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * @return true when the refreshable view is scrolled to its end, so a pull up may begin
     */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    final Mode getCurrentMode() {
        return currentMode;
    }

    final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    final int getFooterSize() {
        return footerLayout.getContentSize();
    }

    final State getState() {
        return state;
    }

    final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    final void setState(State state, final boolean... params) {
        // The state is stored first so onReset, onRefreshing and the pull event listener all see
        // it. REFRESHING and MANUAL_REFRESHING need one boolean in params, the doScroll flag.
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layoutFor(currentMode).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layoutFor(currentMode).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params[0]);
                break;
            case OVERSCROLLING:
                break;
        }
        // The listener hears every call, including OVERSCROLLING, which does nothing else.
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, this.state, currentMode);
        }
    }

    /**
     * Shows the refreshing state; with doScroll the loading layout scrolls fully into sight and
     * the listener is called once it is there.
     */
    void onRefreshing(final boolean doScroll) {
        // Every shown layout takes the refreshing look, not only the one that was pulled.
        if (mode.showsHeader()) {
            headerLayout.refreshing();
        }
        if (mode.showsFooter()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            OnSmoothScrollFinishedListener listener = new OnSmoothScrollFinishedListener() {
                @Override
                public void onSmoothScrollFinished() {
                    callRefreshListener();
                }
            };
            // The footer needs a positive scroll and the header a negative one, e.g. a 60 px
            // header scrolls to -60. The listener runs once the animation arrives, or at once if
            // the layout is already there.
            if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
                smoothScrollTo(getFooterSize(), listener);
            } else {
                smoothScrollTo(-getHeaderSize(), listener);
            }
        } else {
            callRefreshListener();
        }
    }

    void onReset() {
        // Drag state and visibility changes are restored before the layouts reset and the wrapper
        // animates back to 0.
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0, null);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The three enums are stored as ints from getIntValue, and the superclass state is nested
        // under its own key.
        bundle.putInt(STATE_STATE, state.getIntValue());
        bundle.putInt(STATE_MODE, mode.getIntValue());
        bundle.putInt(STATE_CURRENT_MODE, currentMode.getIntValue());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable saved) {
        if (saved instanceof Bundle) {
            Bundle bundle = (Bundle) saved;
            // Mode goes through setMode so the layouts are rebuilt; currentMode is restored after
            // it because updateUIForMode overwrites currentMode.
            setMode(Mode.fromIntValue(bundle.getInt(STATE_MODE, 0)));
            currentMode = Mode.fromIntValue(bundle.getInt(STATE_CURRENT_MODE, 0));
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            // A refresh under way when the state was saved starts again.
            State viewState = State.fromIntValue(bundle.getInt(STATE_STATE, 0));
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                // true scrolls the loading layout back into sight and calls the refresh listener
                // again once it is there.
                setState(viewState, true);
            }
            return;
        }
        super.onRestoreInstanceState(saved);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Loading layout heights and padding follow the new height, and the wrapper gets exactly
        // this view's height. The refreshable view therefore fills the visible area while the
        // loading layouts sit in the negative padding.
        refreshLoadingViewsSize();
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            refreshableViewWrapper.requestLayout();
        }
        // Padding and sizes changed inside a layout pass take effect on the next one.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Moves the wrapper so the header (negative values) or footer (positive) shows, clamped to
     * the maximum pull distance.
     */
    final void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // For example, a height of 800 gives a limit of 400, so -500 becomes -400 and 450 becomes
        // 400.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        // At 0 both layouts turn invisible, so nothing shows past the edges at rest.
        if (layoutVisibilityChangesEnabled) {
            if (value < 0) {
                headerLayout.setVisibility(VISIBLE);
            } else if (value > 0) {
                footerLayout.setVisibility(VISIBLE);
            } else {
                headerLayout.setVisibility(INVISIBLE);
                footerLayout.setVisibility(INVISIBLE);
            }
        }
        // This layout scrolls, not the refreshable view, sliding the padded-off loading layout
        // into sight.
        scrollTo(0, value);
    }

    final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    /**
     * Fling past an edge of the refreshable view (not a touch drag): shows the loading layout
     * for as far as the view went past the edge, then resets when it is back.
     */
    final void overScrollBy(int deltaY, int scrollY, int scrollRange, boolean isTouchEvent) {
        if (!overScrollEnabled || refreshableView.getOverScrollMode() == OVER_SCROLL_NEVER) {
            return;
        }
        // Only a fling counts here; touch drags belong to the pull logic and merely end an
        // OVERSCROLLING state.
        if (mode.isPullEnabled() && !isTouchEvent && deltaY != 0) {
            // newScrollValue is where the refreshable view would land: below 0 is past its start,
            // and above scrollRange is past its end. itemDimension is this layout's current
            // scroll, so repeated overscrolls add up; it is 0 only on the first one, when
            // OVERSCROLLING begins.
            final int newScrollValue = deltaY + scrollY;
            final int itemDimension = getScrollY();
            if (newScrollValue < 0) {
                if (mode.showsHeader()) {
                    if (itemDimension == 0) {
                        setState(State.OVERSCROLLING);
                    }
                    // For example, a current scroll of 0 and a newScrollValue of -30 show 30 px of
                    // header.
                    setHeaderScroll(itemDimension + newScrollValue);
                }
            } else if (newScrollValue > scrollRange) {
                if (mode.showsFooter()) {
                    if (itemDimension == 0) {
                        setState(State.OVERSCROLLING);
                    }
                    // Past the end only the overshoot counts, e.g. a scrollRange of 1000 and a
                    // newScrollValue of 1020 show 20 px of footer.
                    setHeaderScroll(itemDimension + newScrollValue - scrollRange);
                }
            } else if (newScrollValue == 0 || newScrollValue == scrollRange) {
                // Landing exactly on an edge means the fling has come back, so the layout resets.
                setState(State.RESET);
            }
        } else if (isTouchEvent && state == State.OVERSCROLLING) {
            setState(State.RESET);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Order matters: the refreshable view and its wrapper must be in place before
        // updateUIForMode puts the header above them and the footer below.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        headerLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
        footerLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
        updateUIForMode();
    }

    final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    private boolean isReadyForPull() {
        // With BOTH either edge is enough; every other mode gives false here.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    private LoadingLayout layoutFor(Mode pullMode) {
        // Any mode other than PULL_FROM_END maps to the header.
        return pullMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void callRefreshListener() {
        if (onRefreshListener2 != null) {
            // Only the two pull edges reach the listener; any other currentMode calls nothing.
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // Footer pull: only upward travel counts, as a positive scroll. For example, a down at
            // 500 and a current position of 380 give 120 / 2 = 60; downward travel stays 0.
            newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            // Header pull: only downward travel counts, as a negative scroll. For example, a down
            // at 100 and a current position of 250 give -150 / 2 = -75.
            newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);

        // Past the loading layout's content height a release refreshes; back within it, not.
        if (newScrollValue != 0 && !isRefreshing()) {
            // For example, with 60 px of header content, -50 stays PULL_TO_REFRESH and -75 becomes
            // RELEASE_TO_REFRESH; the state checks keep setState from firing on every move.
            if (itemDimension >= Math.abs(newScrollValue)) {
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private int getMaximumPullScroll() {
        // Half this view's height, e.g. 800 px allows a 400 px pull.
        return Math.round(getHeight() / FRICTION);
    }

    /**
     * Gives the shown loading layouts the maximum pull height and hides them behind negative
     * padding.
     */
    private void refreshLoadingViewsSize() {
        // The 1.2 factor makes each layout taller than the farthest pull, e.g. 400 becomes 480, so
        // scrolling never runs past it.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int top = 0;
        int bottom = 0;
        if (mode.showsHeader()) {
            headerLayout.setHeight(maximumPullScroll);
            top = -maximumPullScroll;
        }
        if (mode.showsFooter()) {
            footerLayout.setHeight(maximumPullScroll);
            bottom = -maximumPullScroll;
        }
        // Negative padding places the shown layouts outside the visible area; an edge without a
        // layout keeps 0 padding, so the wrapper is not cut off there.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    private void updateUIForMode() {
        // Each layout is detached and then re-attached only when the mode shows it; index 0 places
        // the header above the wrapper and -1 puts the footer after it.
        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showsHeader()) {
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showsFooter()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        // With BOTH, currentMode starts at PULL_FROM_START until a drag picks an edge.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    private void smoothScrollTo(int newScrollValue, OnSmoothScrollFinishedListener listener) {
        // A running animation is stopped even when no new one is needed. If there is no distance
        // to cover, the listener fires at once on this thread; otherwise a runnable is posted to
        // animate over SMOOTH_SCROLL_DURATION_MS.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue = getScrollY();
        if (oldScrollValue != newScrollValue) {
            if (scrollAnimationInterpolator == null) {
                scrollAnimationInterpolator = new DecelerateInterpolator();
            }
            currentSmoothScrollRunnable = new SmoothScrollRunnable(this, oldScrollValue,
                    newScrollValue, SMOOTH_SCROLL_DURATION_MS, listener);
            post(currentSmoothScrollRunnable);
        } else if (listener != null) {
            listener.onSmoothScrollFinished();
        }
    }
}
