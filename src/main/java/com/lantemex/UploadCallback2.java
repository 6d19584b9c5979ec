/*
 * Upload callback that counts completed photo uploads and sets a watermarked URL on each item that
 * succeeded. When the last callback arrives it finishes the owner's uploads if any upload failed,
 * and otherwise starts the submit task.
 */
package com.lantemex;

import com.util.Logger;

public class UploadCallback2 implements UploadCallback {
	private String urlPrefix;
	/**
	 * Uploads still waiting for a result; the constructor sets it to the photo count.
	 */
	private int pending;
	private int failCount;
	final ImageUploadTask owner;
	public UploadCallback2(ImageUploadTask owner, int numPhotos, String urlPrefix) {
	  super();
	  this.owner = owner;
		this.urlPrefix = urlPrefix;
		pending = numPhotos;
	}
	
	@Override
	public void onProgress(String key, double progress) {
		Logger.debug("uploadPictures", "progress = %s", progress);
	}

	@Override
	public void onComplete(String key, boolean result) {
		Logger.debug("uploadPictures", "key = %s, result = %s", key, result);
		if (result) {
			// The key must match an entry in the owner's itemsByKey map, since the item is used
			// without a null check.
			UploadItem item = owner.itemsByKey.get(key);
			String url = urlPrefix + key;
			// Final URL is prefix plus key, watermarked with width scaling at 0.2.
			item.url = ImageUploader.addWatermark(url, item.size, ScaleMode.TO_WIDTH, 0.2f);
			Logger.debug("uploadPictures", "url = %s", url);
			Logger.debug("uploadPictures", "url with watermark = %s", item.url);
		} else {
			failCount++;
		}
		pending--;
		// Example: with 3 photos and one failure, the third callback brings pending to 0 with
		// failCount 1, so finishUploads runs and nothing is submitted.
		if (pending == 0) {
			if (failCount > 0) {
				owner.finishUploads();
			} else {
				owner.submitTask = new SubmitPrizeTask(owner);
				owner.submitTask.execute();
			}
		}
	}
}
