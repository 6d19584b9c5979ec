/*
 * Loads one image for one ImageView off the main thread and, unless cancelled, puts it on the
 * view. The view's size is captured at construction. When both sides are positive, the bitmap is
 * cropped to that aspect in the background and may then be cached in the loader's bitmapCache. On
 * delivery the task drops the view from the loader's pendingViews and notifies views that
 * implement BitmapCallback.
 */
package com.lantemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.util.BitmapUtils;
import com.util.ImageLoader;

import java.lang.ref.SoftReference;

class BitmapLoadTask extends AsyncTask
{

    private Context context;
    private String path;
    /**
     * True only after a crop to the captured width and height; uncropped bitmaps are never cached.
     */
    private boolean scaled;
    private int width;
    private int height;
    private ImageView view;
    final BitmapLoader loader;

    public BitmapLoadTask(BitmapLoader bitmaploader, ImageView imageview, String path)
    {
        super();
        loader = bitmaploader;
        view = imageview;
        this.path = path;
        context = imageview.getContext();
        width = imageview.getWidth();
        height = imageview.getHeight();
    }

    protected Bitmap loadBitmap(Void... params)
    {
        Bitmap bitmap = null;
        if (view != null)
        {
            bitmap = ImageLoader.loadBitmap(context, path);
            // A view whose width or height was 0 at construction, such as one not yet laid out,
            // gets the bitmap uncropped.
            if (bitmap != null && width > 0 && height > 0)
            {
                bitmap = BitmapUtils.cropToAspect(bitmap, width, height);
                scaled = true;
            }
        }
        return bitmap;
    }

    protected void deliverBitmap(Bitmap bitmap)
    {
        // A task cancelled by a newer load for the same view leaves the view and the map alone,
        // since the map now holds the newer task.
        if (!isCancelled())
        {
            loader.pendingViews.remove(view);
            if (bitmap != null)
            {
                // only bitmaps fitted to the view's size are cached
                if (scaled && view.getWidth() == width && view.getHeight() == height)
                {
                    // The key uses the view's size at delivery, which matches the captured width and height.
                    String key = loader.buildCacheKey(view, path);
                    loader.bitmapCache.put(key, new SoftReference<>(bitmap));
                }
                view.setImageBitmap(bitmap);
                if (view instanceof BitmapCallback)
                    ((BitmapCallback)view).onBitmapLoaded(bitmap);
            }
        }
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadBitmap((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverBitmap((Bitmap)result);
    }
}
