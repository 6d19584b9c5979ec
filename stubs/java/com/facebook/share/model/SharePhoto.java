// Stand-in for the Facebook SDK's SharePhoto, which cannot be had. Built with o.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class SharePhoto {

    final Bitmap bitmap;
    final Uri imageUrl;

    SharePhoto(Bitmap bitmap, Uri imageUrl) {
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    /** getBitmap */
    public Bitmap c() {
        return bitmap;
    }
}
