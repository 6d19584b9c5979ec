/*
 * An AsyncTask that decodes a drawable resource off the main thread, sized to its ImageView, and
 * sets the result as the view's background when done. The resource id comes from the first execute
 * argument. The view and context are held through weak references, so if either has been collected
 * the task decodes or shows nothing.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends
		AsyncTask<Integer, Void, Bitmap> {
	private final WeakReference<ImageView> imageViewRef;
	private final WeakReference<Context> contextRef;
	private int resourceId = 0;
	private int targetWidth;
	private int targetHeight;

	public ImageLoadTask(ImageView view, Context context) {
		imageViewRef = new WeakReference<ImageView>(view);
		contextRef = new WeakReference<Context>(context);
		// The size is read at construction time. Before layout it is 0, and calculateInSampleSize
		// then keeps factor 1, so the resource decodes at full resolution.
		targetWidth = view.getWidth();
		targetHeight = view.getHeight();
	}

	// Decode image in background.
	protected Bitmap loadResourceBitmap(Integer... params) {
		resourceId = params[0];

		if (contextRef != null && imageViewRef != null) {
			Context context = contextRef.get();
			ImageView imageView = imageViewRef.get();
			if (context != null && imageView != null) {
				return BitmapUtils.decodeSampledResource(context.getResources(), resourceId,
						targetWidth, targetHeight);
			}
		}
		return null;
	}

	protected void showBitmap(Bitmap bitmap) {
		// A null bitmap from a failed or skipped decode leaves the view unchanged.
		if (imageViewRef != null && bitmap != null) {
			final ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				ViewBackgroundUtil.setBackgroundCompat(imageView,
						new BitmapDrawable(contextRef.get().getResources(), bitmap));		
			}
		}
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		return loadResourceBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
