/*
 * Decodes a picked image off the UI thread, cropped to the grid's column size, and adds it to the
 * activity's upload list.
 */
package com.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.lantemex.UploadItem;
import com.util.BitmapUtils;

class ShowPrizeBitmapTask extends AsyncTask<Void, Void, Bitmap> {
	private Uri imageUri;

	public ShowPrizeBitmapTask(ShowPrizeActivity ShowPrizeActivity, Uri uri) {
		activity = ShowPrizeActivity;
		this.imageUri = uri;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeBitmap(params);
	}
	
	protected Bitmap decodeBitmap(Void... params) {
		Bitmap bitmap = BitmapUtils
				.loadCroppedUri(activity, imageUri, columnWidth, imageSize);
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		// Read on the UI thread before doInBackground starts, so the decode size matches the grid;
		// imageSize equals columnWidth, so 240 gives 240.
		columnWidth = activity.picturesGrid.getColumnWidth();
		imageSize = (int) ((float) columnWidth * 1);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		addPhoto(result);
	}
	
	protected void addPhoto(Bitmap bitmap) {
		// A failed decode returns null and adds nothing; on success the image adapter and the
		// submit button are refreshed.
		if (bitmap != null) {
			UploadItem item = new UploadItem();
			item.bitmap = bitmap;
			item.uri = imageUri;
			activity.pictureList.add(item);
			activity.imageAdapter.notifyDataSetChanged();
			activity.updateSubmitButton();
		}
	}
	
	private int columnWidth;
	private int imageSize;

	final ShowPrizeActivity activity;
}
