// Stand-in for the Facebook SDK's SharePhotoContent, which cannot be had. Built with q.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public final class SharePhotoContent extends ShareContent {

    final List<SharePhoto> photos;

    SharePhotoContent(Uri contentUrl, Object hashtag, List<SharePhoto> photos) {
        super(contentUrl, hashtag);
        this.photos = photos;
    }

    /** getPhotos */
    public List<SharePhoto> a() {
        return photos;
    }
}
