/*
 * Wraps a single WebView that fills this layout and is pinned to its bottom edge, with
 * scroll-container behaviour turned off. getTheWebView gives callers access to it for loading
 * content.
 */
package com.zensara.sdk.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

	private WebView mWebView;
	public CustomRelativeLayout(Context ctx)
	{
		super(ctx);
		mWebView = new WebView(ctx);
		// generateViewId gives the WebView a unique id, which RelativeLayout rules can refer to.
		mWebView.setId(View.generateViewId());
		mWebView.setScrollContainer(false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mWebView.setLayoutParams(layoutParams);
		addView(mWebView);
	}

	public WebView getTheWebView()
	{
		return mWebView;
	}
}
