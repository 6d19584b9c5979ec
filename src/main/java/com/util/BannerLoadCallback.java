/*
 * Picasso callback that logs at debug level, under the tag imageLoader, whether a banner load
 * succeeded or failed, naming the URL it was built with.
 */
package com.util;

import com.squareup.picasso.Callback;
import com.dratazo.http.util.Logger;

final class BannerLoadCallback implements Callback {
    final String url;

    BannerLoadCallback(String url) {
        this.url = url;
    }

    @Override
    public void onSuccess() {
        Logger.debug("imageLoader", String.format("load banner success: %s", url));
    }

    @Override
    public void onError() {
        Logger.debug("imageLoader", String.format("load banner fail: %s", url));
    }
}
