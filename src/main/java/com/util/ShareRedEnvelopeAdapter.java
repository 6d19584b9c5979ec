/*
 * Adapts a ShareListener result into a share URL and hands it to a ShareUrlCallback.
 */
package com.util;

import com.data.api.ShareListener;

final class ShareRedEnvelopeAdapter implements ShareListener {
    final ShareUrlCallback listener;

    ShareRedEnvelopeAdapter(ShareUrlCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // The result is appended as the last path segment, so "abc" gives
        // ".../share_red_envelope/abc".
        final String url = "http://share.example/discovery/share_red_envelope/" + result;
        listener.onUrlReady(url);
    }

    @Override
    public void onError(Exception error) {

    }
}
