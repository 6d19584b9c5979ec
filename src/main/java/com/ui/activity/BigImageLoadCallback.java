/*
 * Picasso load callback for a full-size image: success refreshes the PhotoViewAttacher so zoom
 * fits the new drawable, and failure shows the activity's default avatar instead.
 */
package com.ui.activity;

import com.squareup.picasso.Callback;

import uk.co.senab.photoview.PhotoViewAttacher;

class BigImageLoadCallback implements Callback {
	@Override
	public void onSuccess() {
		photoView.update();
	}

	@Override
	public void onError() {
		activity.photoView
				.setImageResource(activity.defaultAvatarRes);
	}
	
	BigImageLoadCallback(ShowBigImageActivity activity, PhotoViewAttacher photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	final ShowBigImageActivity activity;
	final PhotoViewAttacher photoView;
}
