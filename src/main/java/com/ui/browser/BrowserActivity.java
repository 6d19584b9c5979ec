/*
 * Shows either a web page or an inline HTML string in a pull-to-refresh WebView, with a title bar
 * and a loading overlay. Callers pass the URL or data, the title and flags as intent extras.
 * onCreate builds the views and configures the WebView, then handleIntent reads the extras and
 * starts the first load. The WebViewClient keeps the title, overlay and refresh state in step with
 * page loads, and any EventObservable notification reloads the current content through update and
 * refresh.
 */
package com.ui.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.observable.EventObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.Mode;
import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshWebView;
import com.util.AppEnvironment;
import com.util.BadgeHelper;

import java.util.Observable;
import java.util.Observer;

public class BrowserActivity extends TrackedActivity implements Observer {
	/**
	 * Extra keys read in handleIntent: KEY_URL or KEY_DATA picks what to load, and the URL wins
	 * when both are set; KEY_EXTRA_CHN (default true) appends the channel parameter;
	 * KEY_EXTRA_PULL (default false) enables pull to refresh; KEY_EXTRA_LODING (default true)
	 * shows the overlay.
	 */
	public static final String KEY_URL = "BrowserActivity.KEY_URL";
	public static final String KEY_DATA = "BrowserActivity.KEY_DATA";
	public static final String KEY_TITLE = "BrowserActivity.KEY_TITLE";
	public static final String KEY_EXTRA_CHN = "BrowserActivity.CHN";
	public static final String KEY_EXTRA_PULL = "BrowserActivity.PULL_TO_REFRESH";
	public static final String KEY_EXTRA_LODING = "BrowserActivity.LODING";

	public static final int LOGIN_REQUEST_CODE = 0x1728;
	public static final int USER_INFO_REQUEST_CODE = 0x1411;

	/**
	 * Read by the pull-down listener to choose between reloading and ending the pull at once; set
	 * it only through setPullRefreshEnable so the widget mode matches.
	 */
	boolean mPullRefreshEnable = false;

	private static final String TITLE_SEPARATOR = " - ";

	private boolean mIsAddChn = true;
	/**
	 * Also checked in onPageStarted, so when this is false the overlay stays hidden for every
	 * later load too.
	 */
	boolean mShowLoding = true;

	PullToRefreshWebView mWebView;
	private TextView mTitleView;
	private String mTitle;
	private String mUrl;
	private String mData;
	View mLoadingView;

	private JavaScriptUtil jScriptUtil;

	private final DownloadListener mDownloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
		}
	};

	/**
	 * Keeps the part before the first " - ", so "Phone - Shop" becomes "Phone". A title made only
	 * of separators splits into an empty array, which the length check guards; the title is then
	 * returned unchanged.
	 */
	private String getSubtitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			String[] temp = title.split(TITLE_SEPARATOR);
			if (temp.length > 0) {
				title = temp[0];
			}
		}
		return title;
	}

	/**
	 * Must run after setupWebView and initTitleView, because it loads into mWebView and writes to
	 * mTitleView and mLoadingView.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}

		mUrl = intent.getStringExtra(KEY_URL);
		mData = intent.getStringExtra(KEY_DATA);
		mTitle = intent.getStringExtra(KEY_TITLE);
		mIsAddChn = intent.getBooleanExtra(KEY_EXTRA_CHN, true);
		boolean pullToRefresh = intent.getBooleanExtra(KEY_EXTRA_PULL, false);
		mShowLoding = intent.getBooleanExtra(KEY_EXTRA_LODING, true);
		mLoadingView.setVisibility(mShowLoding ? View.VISIBLE: View.GONE);

		// With neither a URL nor data there is nothing to show, so the screen closes.
		if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mData)) {
			finish();
			return;
		}

		if (mWebView == null) {
			finish();
		} else {
			setPullRefreshEnable(pullToRefresh);

			if (!TextUtils.isEmpty(mUrl)) {
				if (mIsAddChn) {
					String chn = AppEnvironment.getChannel(getApplicationContext());
					// The channel is added as a query parameter, joined with & when the URL
					// already has a query: "page?x=1" becomes "page?x=1&chn=" plus the channel,
					// and "page" becomes "page?chn=" plus it.
					if (mUrl.contains("?")) {
						mUrl += "&chn=" + chn;
					} else {
						mUrl += "?chn=" + chn;
					}
				}

				((WebView) mWebView.getRefreshableView()).loadUrl(mUrl);
			} else {
				((WebView) mWebView.getRefreshableView()).loadData(mData, "", "utf-8");
			}
			if (!TextUtils.isEmpty(mTitle)) {
				mTitleView.setText(mTitle);
			}
		}
	}

	private void initTitleView() {
		mTitleView = (TextView) findViewById(R.id.title);
		((FrameLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The share button is reused as a refresh button: it is shown, labelled through
		// right_text, and reloads the WebView, while its image is hidden.
		View v = findViewById(R.id.share);
		v.setVisibility(View.VISIBLE);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((WebView) mWebView.getRefreshableView()).reload();
			}
		});

		TextView textView = (TextView) findViewById(R.id.right_text);
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.label_refresh);

		findViewById(R.id.share_image).setVisibility(View.GONE);
	}

	/**
	 * Reloads the current content for update, preferring the URL over the data; it does nothing
	 * while a pull refresh is already running, so two loads don't overlap.
	 */
	final void refresh(){
		if(!mWebView.isRefreshing()){
			if(!TextUtils.isEmpty(mUrl)){
				((WebView) mWebView.getRefreshableView()).loadUrl(mUrl);
			} else if (!TextUtils.isEmpty(mData)){
				((WebView) mWebView.getRefreshableView()).loadData(mData, "", "utf-8");
			}
		}
	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			updateTitle(title);
		}
	};

	boolean showSslDialog = false;
	private WebViewClient mViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Ends both the overlay and any pull refresh, whichever started this load, and takes
			// the title from the finished page.
			updateTitle(view.getTitle());
			mLoadingView.setVisibility(View.GONE);
			mWebView.onRefreshComplete();
			view.scrollTo(view.getScrollX(),view.getScrollY()+1);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (mShowLoding) {
				mLoadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			if (isFinishing() || isDestroyed()) {
				return;
			}

			if (!showSslDialog) {
				AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
				builder.setMessage("Notification: Ssl cert error");
				builder.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showSslDialog = true;
						handler.proceed();
					}
				});
				builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showSslDialog = true;
						handler.cancel();
					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();
				showSslDialog = true;
			} else {
				// The user is asked only once; further certificate errors are rejected.
				handler.cancel();
			}


		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation to either of these two payment paths closes the screen instead; returning
			// true stops the WebView from loading it.
			if (url.contains("/api/v1/pay/shenfutong/return/")
					|| url.contains("/api/v1/pay/close_webview/")) {
				finish();
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	};

	private void setupWebView() {
		mWebView = (PullToRefreshWebView) findViewById(R.id.web_view);
		WebSettings settings = ((WebView) mWebView.getRefreshableView()).getSettings();
		settings.setBuiltInZoomControls(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			settings.setLoadWithOverviewMode(true);
			settings.setDomStorageEnabled(true);
		}
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setLightTouchEnabled(true);
		settings.setSupportZoom(true);
		settings.setSaveFormData(true);
		settings.setSavePassword(true);


		settings.setDomStorageEnabled(true);
		// The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes, with the app's cache directory
		// as its path.
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCacheDir);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(false);

		((WebView) mWebView.getRefreshableView()).setWebViewClient(mViewClient);
		((WebView) mWebView.getRefreshableView()).setWebChromeClient(mWebChromeClient);
		((WebView) mWebView.getRefreshableView()).setDownloadListener(mDownloadListener);
		((WebView) mWebView.getRefreshableView()).setWebChromeClient(new WebChromeClient());
		// Focus is requested on every touch so page inputs can take it; returning false leaves the
		// event to the view's own handling.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocus();
				return false;
			}
		});

		// Page scripts can call the exported methods of JavaScriptUtil through a global object
		// named yyg.
		jScriptUtil = new JavaScriptUtil(this);
		((WebView) mWebView.getRefreshableView()).addJavascriptInterface(jScriptUtil,"yyg");

		mWebView.setOnRefreshListener(new OnRefreshListener2<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// With pull refresh off, the pull is ended after a 10 ms delay instead of
				// reloading, so the widget leaves its refreshing state.
				if(mPullRefreshEnable){
					((WebView) mWebView.getRefreshableView()).reload();
				} else {
					BadgeHelper.postDelayed(new Runnable() {
						@Override
						public void run() {
							mWebView.onRefreshComplete();
						}
					}, 10);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
	}

	/**
	 * Called from the page-load callbacks; an empty or null subtitle leaves the current title in
	 * place.
	 */
	final void updateTitle(String title) {
		title = getSubtitle(title);
		if (!TextUtils.isEmpty(title)) {
			mTitleView.setText(title);
		}
	}

	/**
	 * Back presses are handled in order: while the overlay shows, a press only hides it, and after
	 * that the WebView history is walked back. A false result means nothing was consumed, so
	 * onKeyDown falls back to the default behaviour, which finishes the activity.
	 */
	public boolean goBack() {
		if (mLoadingView.getVisibility() == View.VISIBLE) {
			mLoadingView.setVisibility(View.GONE);
			return true;
		} else if (mWebView != null && ((WebView) mWebView.getRefreshableView()).canGoBack()) {
			((WebView) mWebView.getRefreshableView()).goBack();
			return true;
		}

		return false;
	}

	public void hideTopBar() {
		findViewById(R.id.top_bar).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser_layout);
		mLoadingView = findViewById(R.id.my_loading_layout);
		// Order matters: mLoadingView and the WebView must exist before handleIntent uses them.
		setupWebView();
		initTitleView();
		handleIntent();

		// Registered here and removed in onDestroy, so the registry stops notifying this activity,
		// and stops holding it, once it is gone.
		ObservableRegistry.getInstance().get(EventObservable.class).addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObservableRegistry.getInstance().get(EventObservable.class).deleteObserver(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		if (keyCode == KeyEvent.KEYCODE_BACK && goBack()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Keeps the flag and the widget mode in step: PULL_FROM_START lets the user pull down and
	 * DISABLED turns pulling off. mWebView must already be set.
	 */
	public void setPullRefreshEnable(boolean enabled) {
		mPullRefreshEnable = enabled;
		mWebView.setMode(mPullRefreshEnable ? Mode.PULL_FROM_START
				: Mode.DISABLED);
	}

	/**
	 * Any EventObservable notification, whatever its argument, reloads the current content through
	 * refresh.
	 */
	@Override
	public void update(Observable observable, Object o) {
		refresh();
	}
}
