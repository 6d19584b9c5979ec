package com.ui.activity;

import com.squareup.picasso.Callback;

import uk.co.senab.photoview.d_2;

class BigImageLoadCallback implements Callback {
	@Override
	public void onSuccess() {
		photoView.k();
	}

	/**
	 * When the load fails, the activity's photo view shows the default avatar.
	 */
	@Override
	public void onError() {
		activity.photoView
				.setImageResource(activity.defaultAvatarRes);
	}
	
	BigImageLoadCallback(ShowBigImageActivity activity, d_2 photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	final ShowBigImageActivity activity;
	final d_2 photoView;
}
