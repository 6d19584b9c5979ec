/*
 * Adds semi-transparent tint views behind a translucent status bar and navigation bar.
 */
package com.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * 修改状态栏、周围区域颜色
 * 
 */
public class SystemBarTintHelper {

	/**
	 * Filled once in the static block from the system property "qemu.hw.mainkeys" through
	 * reflection; it is left null below API 19 or when the lookup throws.
	 */
	static String mainKeysProperty;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class clazz = Class.forName("android.os.SystemProperties");
				Method getter = clazz.getDeclaredMethod("get", String.class);
				getter.setAccessible(true);
				mainKeysProperty = (String) getter.invoke(null,
						"qemu.hw.mainkeys");
			} catch (Throwable t) {
				mainKeysProperty = null;
			}
		}
	}

	private View statusBarView;
	private View navigationBarView;

	private final SystemBarConfig config;

	/**
	 * These flags end up true only when the theme or the window flags ask for translucency; they
	 * decide whether the matching tint view exists.
	 */
	private boolean statusBarTranslucent;
	private boolean navigationBarTranslucent;
	private boolean tintVisible;

	/**
	 * Reads translucency first from the theme attributes, then lets the window flags force either
	 * value to true. Below API 19 both stay false and no tint view is added.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTintHelper(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decor = (ViewGroup) win.getDecorView();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TypedArray a = activity
					.obtainStyledAttributes(new int[]{
							android.R.attr.windowTranslucentStatus,
							android.R.attr.windowTranslucentNavigation});
			try {
				statusBarTranslucent = a.getBoolean(0, false);
				navigationBarTranslucent = a.getBoolean(1, false);
			} finally {
				// The TypedArray is recycled in finally so it is released even if reading a value
				// throws.
				a.recycle();
			}

			WindowManager.LayoutParams winParams = win.getAttributes();
			if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
				statusBarTranslucent = true;
			}
			if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				navigationBarTranslucent = true;
			}
		}

		config = new SystemBarConfig(activity, statusBarTranslucent,
				navigationBarTranslucent);
		// Without a navigation bar, navigation translucency is cleared so that no navigation tint
		// view is added.
		if (!config.hasNavigationBar()) {
			navigationBarTranslucent = false;
		}

		// The status view is added only after navigationBarTranslucent is final, because its right
		// margin depends on that flag.
		if (statusBarTranslucent) {
			addStatusBarView(activity, decor);
		}

		if (navigationBarTranslucent) {
			addNavigationBarView(activity, decor);
		}
	}

	/**
	 * Sizes the view to the height from config and anchors it at the top of the decor view.
	 */
	private void addStatusBarView(Context context, ViewGroup decor) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, config
						.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar sits on the side, the margin keeps the status tint from covering
		// it.
		if (navigationBarTranslucent && !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);
		// 0x99000000 is ARGB black with alpha 0x99, so content underneath stays partly visible.
		statusBarView.setBackgroundColor(0x99000000);
		// Starts hidden; setStatusBarVisible(true) is what shows it.
		statusBarView.setVisibility(View.GONE);
		decor.addView(statusBarView);
	}

	private void addNavigationBarView(Context context, ViewGroup decor) {
		navigationBarView = new View(context);

		FrameLayout.LayoutParams params;
		// A bottom bar gets a full-width strip of bar height; otherwise a full-height strip of bar
		// width on the right.
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, config
							.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(
					config.getNavigationBarWidth(),
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}

		navigationBarView.setLayoutParams(params);
		navigationBarView.setBackgroundColor(0x99000000);
		navigationBarView.setVisibility(View.GONE);
		decor.addView(navigationBarView);
	}

	/**
	 * Apply the specified drawable or color resource to the status bar.
	 *
	 * @param res The identifier of the resource.
	 */
	public void setStatusBarResource(int res) {
		// statusBarView exists only when the status bar is translucent, so the guard prevents a
		// null dereference.
		if (statusBarTranslucent)
			statusBarView.setBackgroundResource(res);
	}

	/**
	 * Show or hide the status bar tint.
	 *
	 * @param visible The visibility to set.
	 */
	public void setStatusBarVisible(boolean visible) {
		// The requested state is recorded even when there is no status view to change.
		this.tintVisible = visible;
		if (statusBarTranslucent) {
			statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

}
