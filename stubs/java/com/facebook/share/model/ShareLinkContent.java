// Stand-in for the Facebook SDK's ShareLinkContent, which cannot be had. Built with e.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {

    final String contentTitle;
    final String contentDescription;
    final Uri imageUrl;
    final String quote;

    ShareLinkContent(Uri contentUrl, String contentTitle, String contentDescription, Uri imageUrl, String quote) {
        // The hashtag is always null in this stub, whereas the SDK's link content keeps the
        // hashtag its builder was given.
        super(contentUrl, null);
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
        this.imageUrl = imageUrl;
        this.quote = quote;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    /** getQuote */
    public String d() {
        return quote;
    }
}
