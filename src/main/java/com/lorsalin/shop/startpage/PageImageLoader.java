/*
 * Decodes the start-page image off the main thread and sets it as the image view's background. The
 * view's size is read in onPreExecute on the main thread and used to sample the decode. The cached
 * file named by the page's URL hash is tried first, with the bundled loading drawable as fallback.
 * Back on the main thread, the bitmap is stored on the manager, click handlers are attached and
 * the load callback fires.
 */
package com.lorsalin.shop.startpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.BadgeHelper;
import com.util.BitmapUtils;

import java.io.File;

class PageImageLoader extends AsyncTask<Void, Void, Bitmap> {
    final StartPageManager manager;
    final View imageView;
    final StartPageInfo page;
    final Context context;
    final View.OnClickListener listener;
    final View overlay;
    final OnLoadListener callback;

    /**
     * Target size for sampling. It is 0 if the view had not been laid out when the task started.
     */
    private int width;
    private int height;

    /**
     * True only when the bitmap came from the cached file, so the show event is tracked for real
     * pages and not for the fallback.
     */
    private boolean fromCache;

    PageImageLoader(StartPageManager manager, View imageView, StartPageInfo page, Context context, View.OnClickListener listener, View overlay, OnLoadListener callback) {
        this.manager = manager;
        this.imageView = imageView;
        this.page = page;
        this.context = context;
        this.listener = listener;
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        width = imageView.getWidth();
        height = imageView.getHeight();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeImage(params);
    }

    protected Bitmap decodeImage(Void... params) {
        Bitmap bitmap = null;
        if (page != null) {
            String md5Url = PageStorage.hashName(page.imageUrl);
            if (!TextUtils.isEmpty(md5Url)) {
                File cachedFile = new File(PageStorage.getImageDir(context), md5Url);
                bitmap = BitmapUtils.decodeSampledFile(context, cachedFile, width, height, Bitmap.Config.RGB_565);
                fromCache = bitmap != null;
            }
        }
        // A null page, an empty URL or a failed decode falls back to R.drawable.loading at the
        // same sampled size.
        return bitmap != null ? bitmap : BitmapUtils.decodeSampledResource(context.getResources(), R.drawable.loading, width, height, Bitmap.Config.RGB_565);
    }

    protected void onImageLoaded(Bitmap bitmap) {
        // Stored even when null, so the manager's getBitmap and recycle always see the latest
        // result.
        manager.bitmap = bitmap;
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            BadgeHelper.setBackground(imageView, drawable);
            if (fromCache) {
                AnalyticsTracker.trackLoadingShow(context);
            }

            // Attached whenever a bitmap exists, fallback included. With a null page, a tap only
            // records the click and forwards it.
            imageView.setOnClickListener(new CommandClickListener(this));
            if (page != null && page.jump) {
                overlay.setVisibility(View.VISIBLE);
                overlay.setOnClickListener(new MainClickListener(this));
            }
        } else {
            imageView.setBackgroundResource(R.drawable.loading);
        }
        if (callback != null)
            callback.onLoaded();
    }
}
