/*
 * Builds its arrow, small spinner and label in code and swaps them by state: pullToRefresh and
 * reset show the pull label with the arrow upright, releaseToRefresh turns the arrow 180 degrees,
 * and refreshing replaces the arrow with the spinner. The owner sizes the outer frame with
 * setHeight and reads the inner row's height through getContentSize as the pull threshold.
 * hideAllViews and showInvisibleViews toggle only that inner row, so the frame keeps its place.
 */
package com.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

/**
 * Header or footer shown while pulling: an arrow that turns over once a release would refresh,
 * a spinner while refreshing, and a label for each state. The content sits on the edge next to
 * the refreshable view, so it comes into sight first as the wrapper scrolls.
 */
public class LoadingLayout extends FrameLayout {

    private final LinearLayout innerLayout;
    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView labelView;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    /**
     * PULL_FROM_START gets the down arrow and pins the row to the frame's bottom; any other mode
     * gets the up arrow and the top. The padding is 10 dp, e.g. 20 px at density 2.
     */
    LoadingLayout(Context context, Mode mode) {
        super(context);
        final boolean start = mode == Mode.PULL_FROM_START;
        final int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

        innerLayout = new LinearLayout(context);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        innerLayout.setPadding(padding, padding, padding, padding);

        arrowView = new ImageView(context);
        arrowView.setImageResource(start ? android.R.drawable.arrow_down_float
                : android.R.drawable.arrow_up_float);
        innerLayout.addView(arrowView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        innerLayout.addView(progressBar);

        labelView = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = padding;
        innerLayout.addView(labelView, labelParams);

        addView(innerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (start ? Gravity.BOTTOM : Gravity.TOP)));

        pullLabel = context.getString(start ? R.string.pull_down_label : R.string.pull_up_label);
        releaseLabel = context.getString(start ? R.string.release_down_label
                : R.string.release_up_label);
        refreshingLabel = context.getString(R.string.refreshing_label);
        // This must run after the labels are loaded because it reads pullLabel; it also hides the
        // spinner, which was added visible.
        reset();
    }

    /**
     * Text shown once the pull has gone far enough that letting go refreshes.
     */
    public void setReleaseLabel(CharSequence label) {
        // Takes effect at the next releaseToRefresh call; a label already on screen is not
        // changed.
        releaseLabel = label;
    }

    final void setHeight(int height) {
        // Call only after the owner has added this view with LayoutParams, since lp is
        // dereferenced directly.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    /**
     * Height of the arrow/label block; pulling further than this means release to refresh.
     */
    final int getContentSize() {
        // This is the measured height, so it is 0 until the first layout pass.
        return innerLayout.getHeight();
    }

    final void hideAllViews() {
        // INVISIBLE rather than GONE keeps the row's height, so getContentSize stays valid while
        // the row is hidden.
        innerLayout.setVisibility(INVISIBLE);
    }

    final void showInvisibleViews() {
        innerLayout.setVisibility(VISIBLE);
    }

    final void pullToRefresh() {
        labelView.setText(pullLabel);
        arrowView.setRotation(0);
    }

    final void releaseToRefresh() {
        labelView.setText(releaseLabel);
        arrowView.setRotation(180);
    }

    final void refreshing() {
        labelView.setText(refreshingLabel);
        // Only reset undoes this; pullToRefresh and releaseToRefresh leave the arrow gone and the
        // spinner showing.
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    final void reset() {
        labelView.setText(pullLabel);
        arrowView.setRotation(0);
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }
}
