/*
 * Callback that receives a finished share URL.
 */
package com.util;

public interface ShareUrlCallback {
    void onUrlReady(String url);
}
