/*
 * Encodes text with URL-safe Base64 rather than percent-encoding.
 */
package com.lantemex.net.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class UrlEncoder {

    /**
     * URL-safe Base64 of the UTF-8 text ('-' and '_' for '+' and '/'), as one URL path segment.
     */
    public static String encode(String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        // NO_WRAP keeps the output on one line, but '=' padding is still added; for example, "a"
        // encodes to "YQ==".
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
