// Stand-in for the Facebook SDK's SharePhotoContent.Builder (obfuscated com.facebook.share.model.q),
// which cannot be had.
package com.facebook.share.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class q {

    private Uri contentUrl;
    private Object hashtag;
    private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

    /** readFrom */
    public q a(SharePhotoContent content) {
        if (content != null) {
            contentUrl = content.contentUrl;
            hashtag = content.hashtag;
            // Replaces any photos set earlier; the SDK's readFrom adds them to the list.
            c(content.photos);
        }
        return this;
    }

    /** setPhotos */
    public q c(List<SharePhoto> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        return this;
    }

    /** build */
    public SharePhotoContent a() {
        return new SharePhotoContent(contentUrl, hashtag, new ArrayList<SharePhoto>(photos));
    }
}
