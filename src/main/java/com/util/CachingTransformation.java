/*
 * A Picasso transformation that hands each loaded bitmap to BitmapCache under the path given at
 * construction and returns the bitmap unchanged.
 */
package com.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CachingTransformation implements Transformation {

		private String cachePath;

		public CachingTransformation(String path) {
			cachePath = path;
		}

		@Override
		public String key() {
			return "cache";
		}

		@Override
		public Bitmap transform(Bitmap bitmap) {
			BitmapCache.put(cachePath, bitmap);
			return bitmap;
		}
}
