/*
 * Sets a view background on any API level.
 */
package com.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewBackgroundUtil {

    public static void setBackgroundCompat(View view, Drawable background) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 16 and above the call goes through BackgroundApi16, and older versions use
        // setBackgroundDrawable.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            BackgroundApi16.setBackground(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

}
