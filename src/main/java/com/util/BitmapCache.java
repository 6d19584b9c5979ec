/*
 * Process-wide map from string keys (ImageLoader uses the final image URL) to softly held bitmaps,
 * so the garbage collector may reclaim any entry under memory pressure.
 */
package com.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    private static Map<String, SoftReference<Bitmap>> cache = new HashMap<>();

    public static Bitmap get(String key) {
        SoftReference<Bitmap> bmpRef = cache.get(key);
        if(bmpRef != null) {
            // Null here means the bitmap was reclaimed, so a known key can still behave like a
            // miss.
            return bmpRef.get();
        }

        return null;
    }

    public static void put(String key, Bitmap bitmap) {
        SoftReference<Bitmap> bmpRef = new SoftReference<>(bitmap);
        cache.put(key, bmpRef);
    }
}
