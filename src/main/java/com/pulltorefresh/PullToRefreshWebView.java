/*
 * Wraps a WebView for vertical pull-to-refresh. The base asks the two isReadyFor methods whether
 * the page is scrolled to its top or its bottom before it allows a pull.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Pull-to-refresh around a WebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        // The id given in the layout belongs to this wrapper.
        webView.setId(NO_ID);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when the page is not scrolled at all.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // The unscaled content height is multiplied by the zoom scale and floored; example:
        // content 1000 at scale 1.5 gives 1500, and with a view of 800 the end is reached at
        // scrollY 700.
        float exactContentHeight = (float) Math.floor(
                refreshableView.getContentHeight() * refreshableView.getScale());
        return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
    }
}
