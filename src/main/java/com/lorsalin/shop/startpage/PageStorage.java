/*
 * Keeps the start-page list as one JSON string under the key "page" in the private "start_page"
 * preferences. Cached images are named after a hash of their URL and stored in a page_image folder
 * under the app's files directory.
 */
package com.lorsalin.shop.startpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

public class PageStorage {
    public static String getSavedPage(Context context) {
        return getPref(context, "page", null);
    }

    private static String getPref(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("start_page", Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    public static String hashName(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        // Uses String.hashCode, so the name is a decimal int that may be negative. Null or empty
        // URLs give null, and callers skip those.
        return String.valueOf(url.hashCode());
    }

    public static void savePage(Context context, String json) {
        putPref(context, "page", json);
    }

    public static File getImageDir(Context context) {
        // Only builds the path; the directory is not created here.
        File pageImageDir = new File(context.getFilesDir(), "page_image");
        return pageImageDir;
    }

    private static void putPref(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("start_page", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but a getSavedPage call right after already sees
        // the new value.
        pref.edit().putString(key, value).apply();
    }
}
