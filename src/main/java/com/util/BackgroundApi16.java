/*
 * Sets a view's background through View.setBackground, in a class marked as targeting API 16 so
 * the call stays out of older code paths.
 */
package com.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class BackgroundApi16 {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
