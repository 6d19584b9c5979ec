// Stand-in for the Facebook SDK's ShareLinkContent.Builder (obfuscated com.facebook.share.model.e),
// which cannot be had.
package com.facebook.share.model;

import android.net.Uri;

public class e {

    private Uri contentUrl;
    private String contentTitle;
    private String contentDescription;
    private Uri imageUrl;

    /** setContentUrl */
    public e a(Uri url) {
        contentUrl = url;
        return this;
    }

    /** setContentTitle */
    public e d(String title) {
        contentTitle = title;
        return this;
    }

    /** setContentDescription */
    public e c(String description) {
        contentDescription = description;
        return this;
    }

    /** setImageUrl */
    public e b(Uri url) {
        imageUrl = url;
        return this;
    }

    /** build */
    public ShareLinkContent a() {
        // The quote is always null; the SDK's builder has a quote setter.
        return new ShareLinkContent(contentUrl, contentTitle, contentDescription, imageUrl, null);
    }
}
