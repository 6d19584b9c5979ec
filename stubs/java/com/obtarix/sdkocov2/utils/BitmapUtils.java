// Stand-in for the DOKU wallet SDK's bitmap helper (com.obtarix.sdkocov2.utils.BitmapUtils), which is
// not in the project. The bitmap is returned as it is.
package com.obtarix.sdkocov2.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
