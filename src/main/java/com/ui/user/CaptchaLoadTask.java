/*
 * Background task that downloads a bitmap from the URL passed as the first execute argument and
 * shows it in the given image view on the UI thread.
 */
package com.ui.user;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.util.ImageLoader;

class CaptchaLoadTask extends AsyncTask<String, Void, Bitmap> {
    final RegistEmailActivity activity;
    private ImageView imageView;

    public CaptchaLoadTask(RegistEmailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        String url = params[0];
        return ImageLoader.loadBitmap(activity, url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A failed load leaves the previous image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
