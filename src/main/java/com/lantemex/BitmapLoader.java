/*
 * Singleton that shows images from paths in ImageViews. It caches cropped bitmaps by path and view
 * size behind SoftReferences, and pendingViews holds at most one BitmapLoadTask per view. display
 * chooses between the cache and a new load, and each BitmapLoadTask fills the cache and clears its
 * pendingViews entry when it finishes. Both maps are plain HashMaps with no locking, used by the
 * display calls and by the tasks' delivery step.
 */
package com.lantemex;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader
{

    private static BitmapLoader instance = new BitmapLoader();
    Map<String, SoftReference<Bitmap>> bitmapCache;
    Map<ImageView, BitmapLoadTask> pendingViews;

    private BitmapLoader()
    {
        bitmapCache = new HashMap<>();
        pendingViews = new HashMap<>();
    }

    private Bitmap getCachedBitmap(String key)
    {
        // A missing entry and a reference already cleared by the garbage collector both give null,
        // which sends the caller to a new load.
        SoftReference<Bitmap> softreference = bitmapCache.get(key);
        Bitmap bitmap;
        if (softreference != null)
            bitmap = softreference.get();
        else
            bitmap = null;
        return bitmap;
    }

    public static BitmapLoader getInstance()
    {
        return instance;
    }

    /**
     * Joins path, width and height with underscores. For example, path p on a 100 by 200 view
     * gives p_100_200, so one path shown at two sizes takes two entries.
     */
    final String buildCacheKey(ImageView imageview, String path)
    {
        return String.format("%s_%s_%s", new Object[] {
            path, Integer.valueOf(imageview.getWidth()), Integer.valueOf(imageview.getHeight())
        });
    }

    private void showCachedOrLoad(ImageView imageview, String path, int placeholderResId)
    {
        Bitmap bitmap = getCachedBitmap(buildCacheKey(imageview, path));
        if (bitmap != null)
        {
            // startLoad cancels on its own; a cache hit must too, or a pending load overwrites it.
            cancelLoad(imageview);
            imageview.setImageBitmap(bitmap);
        }
        else
            startLoad(imageview, path, placeholderResId);
    }

    private void startLoad(ImageView imageview, String path, int placeholderResId)
    {
        // The placeholder shows while the new task runs. Cancelling first keeps an older task for
        // the same view from delivering over the new one.
        imageview.setImageResource(placeholderResId);
        cancelLoad(imageview);
        BitmapLoadTask bitmaploadtask = new BitmapLoadTask(this, imageview, path);
        pendingViews.put(imageview, bitmaploadtask);
        bitmaploadtask.execute(new Void[0]);
    }

    public void cancelLoad(ImageView imageview)
    {
        BitmapLoadTask bitmaploadtask = pendingViews.remove(imageview);
        if (bitmaploadtask != null)
            bitmaploadtask.cancel(true);
    }

    public void display(ImageView imageview, String path, int placeholderResId)
    {
        if (imageview != null && !TextUtils.isEmpty(path))
            // the cache key needs the view's size, so unmeasured views always load
            if (imageview.getWidth() > 0 && imageview.getHeight() > 0)
                showCachedOrLoad(imageview, path, placeholderResId);
            else
                startLoad(imageview, path, placeholderResId);
    }

}
