// Stand-in for the Facebook SDK's ShareContent, which cannot be had.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    final Uri contentUrl;
    final Object hashtag;

    protected ShareContent(Uri contentUrl, Object hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    /** getContentUrl */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** getShareHashtag */
    public Object l() {
        return hashtag;
    }
}
