// Stand-in for the Facebook SDK's SharePhoto.Builder (obfuscated com.facebook.share.model.o), which
// cannot be had.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class o {

    private Bitmap bitmap;
    private Uri imageUrl;

    /** readFrom */
    public o a(SharePhoto photo) {
        if (photo != null) {
            bitmap = photo.bitmap;
            imageUrl = photo.imageUrl;
        }
        return this;
    }

    /** setImageUrl */
    public o a(Uri url) {
        imageUrl = url;
        return this;
    }

    /** setBitmap */
    public o a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /** build */
    public SharePhoto c() {
        return new SharePhoto(bitmap, imageUrl);
    }
}
