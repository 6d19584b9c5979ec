/*
 * Opens a URL by passing it to BrowserUtil.openUrl with a null third argument.
 */
package com.util;

import android.content.Context;

import com.ui.browser.BrowserUtil;

public class BrowserHelper {
    public static void openInBrowser(Context context, String url) {
        BrowserUtil.openUrl(context, url, null);
    }
}
