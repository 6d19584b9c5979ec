/*
 * Static helpers about this app's own package and its store page. The reads and launches that can
 * fail catch any exception and fall back to a fixed answer or another route.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velraria.probe.PackageInstallChecker;

public class AppVersion {

    /**
     * The installed version code, or -1 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 request no extra package details; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        // Looks up one fixed package name through PackageInstallChecker.
        return PackageInstallChecker.isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * Focus that comes back to an activity already finishing is not acted on.
     */
    public static boolean shouldIgnoreFocus(Activity activity) {
        return activity.isFinishing();
    }

    /**
     * Opens the app's own page in the store app, or in the browser when no store app is there.
     */
    public static void openMarketPage(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            // If no app handles market links, startActivity throws. Any exception is caught, and
            // the web store page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (Exception e) {
            BrowserHelper.openInBrowser(activity, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }
}
