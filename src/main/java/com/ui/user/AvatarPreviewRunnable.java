/*
 * Shows a scaled-down avatar bitmap in the activity's avatar view, stretched with FIT_XY.
 * AvatarProcessTask posts it to the UI thread right after scaling.
 */
package com.ui.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarPreviewRunnable implements Runnable {
    final AvatarProcessTask parent;
    final Bitmap bitmap;

    AvatarPreviewRunnable(AvatarProcessTask parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.parent.activity.avatarView.setImageBitmap(this.bitmap);
        this.parent.activity.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
