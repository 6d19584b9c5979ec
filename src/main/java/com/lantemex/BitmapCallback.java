/*
 * Lets an ImageView subclass hear when BitmapLoadTask has set a loaded bitmap on it.
 */
package com.lantemex;

import android.graphics.Bitmap;

public interface BitmapCallback
{

    public abstract void onBitmapLoaded(Bitmap bitmap);
}
