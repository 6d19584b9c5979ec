/*
 * Reads the status and navigation bar sizes once, in the constructor, from framework dimen and
 * bool resources looked up by name, and keeps them in final fields for the getters. Whether a
 * navigation bar exists is decided first; its height and width are read only when it does and are
 * 0 otherwise. The bar check also reads the static SystemBarTintHelper.mainKeysProperty.
 */
package com.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes and position of the system bars of the activity's window, read from the platform's
 * dimensions.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class SystemBarConfig {

    private final int statusBarHeight;
    private final boolean hasNavigationBar;
    private final boolean navigationAtBottom;
    private final int navigationBarHeight;
    private final int navigationBarWidth;

    SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
        Resources res = activity.getResources();
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Example: 1080x1920 at density 3 gives 360 dp, a phone; 1200x1920 at density 2 gives 600,
        // a tablet.
        float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;

        // The status bar height is read whether or not there is a navigation bar.
        statusBarHeight = dimension(res, "status_bar_height");
        hasNavigationBar = detectNavigationBar(activity, res);
        // On phones a landscape navigation bar moves to the side; tablets keep it at the bottom.
        navigationAtBottom = smallestWidthDp >= 600 || portrait;
        navigationBarHeight = hasNavigationBar
                ? dimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
    }

    /**
     * The emulator's qemu.hw.mainkeys property overrides the platform setting: "1" means hardware
     * keys and no bar, "0" a bar.
     */
    private static boolean detectNavigationBar(Activity activity, Resources res) {
        // getIdentifier returns 0 when the platform has no such resource.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean show = res.getBoolean(id);
            if ("1".equals(SystemBarTintHelper.mainKeysProperty)) {
                show = false;
            } else if ("0".equals(SystemBarTintHelper.mainKeysProperty)) {
                show = true;
            }
            return show;
        }
        // Without the bool resource, the lack of a permanent menu key is taken to mean there is a
        // bar.
        return !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    private static int dimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // A name the platform lacks gives 0 instead of a lookup exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
