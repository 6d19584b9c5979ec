/*
 * Fetches the image-code bitmap for a phone number off the main thread and then puts it into the
 * dialog's image view on the main thread.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.util.ImageLoader;

class ImageCodeLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final ImageCodeDialog owner;
	private Context context;
	private String phone;

	public ImageCodeLoadTask(ImageCodeDialog owner_, Context context_,
			String phone_) {
		this.owner = owner_;
		this.context = context_;
		this.phone = phone_;
	}

	protected Bitmap requestImage(Void... params) {
		// The phone is added as an encoded query parameter to a fixed endpoint.
		String url = Uri.parse("http://www.store.example/api/v1/imagecode/")
				.buildUpon().appendQueryParameter("phone", phone).toString();
		return ImageLoader.loadBitmap(context, url);
	}

	protected void onImageLoaded(Bitmap bitmap) {
		// A null bitmap leaves the current image and the result area as they are.
		if (bitmap != null) {
			// A new image hides the earlier check result by switching back to the stub.
			owner.showStub();
			owner.codeImage.setImageBitmap(bitmap);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return requestImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		onImageLoaded(result);
	}

}
