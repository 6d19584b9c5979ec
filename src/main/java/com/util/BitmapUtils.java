/*
 * Decodes bitmaps from a content Uri, a file or a resource at reduced resolution, then crops and
 * compresses them. Each decode makes two passes. The first pass uses inJustDecodeBounds to read
 * only the size. calculateInSampleSize then picks a power-of-two shrink factor, and the second
 * pass decodes the pixels at that factor. loadCroppedUri chains decodeSampledUri and cropToAspect
 * to produce a bitmap of exactly the requested size, and compressToJpeg turns a bitmap into JPEG
 * bytes. For a null source or a non-positive target size, the Uri, file and crop paths return null
 * and calculateInSampleSize returns 1.
 */
package com.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Doubles the factor while both half-dimensions divided by it stay above the request, so
	 * subsampling never shrinks the image below the request in either axis. Example: a 1000-wide,
	 * 2000-tall image with a 200x200 request gives halves 500 and 1000. Factor 2 keeps 250 and 500
	 * above 200; at factor 4 the width half becomes 125, so the loop stops at 4 and the image
	 * decodes to 250x500.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options args, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (args != null && reqWidth > 0 && reqHeight > 0) {
			final int height = args.outHeight;
			final int width = args.outWidth;
			// An image that already fits within the request keeps factor 1.
			if (height > reqHeight || width > reqWidth) {
				// 计算出实际宽高和目标宽高的比率
				final int halfHeight = height / 2;
				final int halfWidth = width / 2;
				while (halfHeight / inSampleSize > reqHeight
						&& halfWidth / inSampleSize > reqWidth) {
					inSampleSize *= 2;
				}
			}

		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledUri(Context context, Uri source, int reqWidth, int reqHeight) {
		InputStream inputStream = null;
		if (context != null && source != null && reqWidth > 0 && reqHeight > 0) {
			try {
				inputStream = context.getContentResolver().openInputStream(source);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				// The bounds pass consumes the stream, so it is closed here and the Uri is opened
				// again for the pixel decode. The finally block closes the second stream.
				IoUtils.close(inputStream);
				options.inSampleSize = BitmapUtils.calculateInSampleSize(
						options, reqWidth, reqHeight);
				options.inJustDecodeBounds = false;
				inputStream = context.getContentResolver()
						.openInputStream(source);
				return BitmapFactory.decodeStream(inputStream, null, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(inputStream);
			}
		}
		return null;
	}

	public static Bitmap decodeSampledFile(Context context, File source,
			int reqWidth, int reqHeight, Bitmap.Config preferredConfig) {
		FileInputStream inputStream = null;
		if (context != null && source != null && reqWidth > 0 && reqHeight > 0) {
			try {
				inputStream = new FileInputStream(source);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				IoUtils.close(inputStream);
				options.inSampleSize = BitmapUtils.calculateInSampleSize(
						options, reqWidth, reqHeight);
				options.inJustDecodeBounds = false;
				// Unlike decodeSampledUri, this variant also applies the caller's pixel format to
				// the second pass.
				options.inPreferredConfig = preferredConfig;
				inputStream = new FileInputStream(source);
				return BitmapFactory.decodeStream(inputStream, null, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(inputStream);
			}
		}
		return null;
	}

	public static Bitmap decodeSampledResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		// Uses ARGB_8888 as the pixel format when the caller gives none.
		return decodeSampledResource(res, resId, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap decodeSampledResource(Resources res, int resId,
			int reqWidth, int reqHeight, Bitmap.Config preferredConfig) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Resources need no stream handling, so both passes call decodeResource directly. A
		// non-positive request size leaves the factor at 1.
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
				reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = preferredConfig;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Center-crops the source to the output aspect ratio and scales the crop in the same
	 * createBitmap call. Ratios are height over width. A taller source is trimmed top and bottom;
	 * otherwise it is trimmed left and right. Equal ratios take the second branch with no
	 * trimming.
	 */
	public static Bitmap cropToAspect(Bitmap source, int outputWidth,
			int outputHeight) {
		Bitmap result = null;
		if (source != null && outputWidth > 0 && outputHeight > 0) {
			final float targetRatio = (float) outputHeight
					/ (float) outputWidth;
			final float sourceRatio = (float) source.getHeight()
					/ (float) source.getWidth();

			if (sourceRatio > targetRatio) {
				// high height
				final int desiredHeight = (int) (targetRatio * source
						.getWidth());
				// Example: an 800-wide, 1200-tall source for a 400x400 output has ratios 1.5
				// against 1.0. desiredHeight is 800, the offset is 200 and the scale is 0.5, which
				// gives 400x400.
				final int offsetVertical = (source.getHeight() - desiredHeight) / 2;
				Matrix matrix = new Matrix();
				final float scaleFactor = (float) outputWidth
						/ (float) source.getWidth();
				matrix.setScale(scaleFactor, scaleFactor);
				result = Bitmap.createBitmap(source, 0, offsetVertical, source
						.getWidth(), desiredHeight, matrix, false);
			} else {
				// high width
				final int desiredWidth = (int) (source.getHeight() / targetRatio);
				// Example: a 1200-wide, 800-tall source for a 400x400 output keeps a width of 800
				// starting at offset 200. Scaling by 400/800 = 0.5 gives 400x400.
				final int offsetHorizontal = (source.getWidth() - desiredWidth) / 2;
				Matrix matrix = new Matrix();
				final float scaleFactor = (float) outputWidth
						/ (float) desiredWidth;
				matrix.setScale(scaleFactor, scaleFactor);
				result = Bitmap.createBitmap(source, offsetHorizontal, 0,
						desiredWidth, source.getHeight(), matrix, false);
			}
		}
		return result;
	}


	/**
	 * Quality is passed straight to Bitmap.compress. Running out of memory while encoding returns
	 * null instead of bytes.
	 */
	public static byte[] compressToJpeg(Bitmap source, int quality) {
		if (source != null) {
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				source.compress(Bitmap.CompressFormat.JPEG, quality,
						outputStream);
				return outputStream.toByteArray();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
		}
		return null;
	}


	public static Bitmap loadCroppedUri(Context context, Uri source,
			int outputWidth, int outputHeight) {
		Bitmap result = null;
		if (context != null && source != null && outputWidth > 0
				&& outputHeight > 0) {
			// Subsampling aims at the output size, so the crop works on a bitmap no smaller than
			// needed. A null decode passes through cropToAspect and comes back as null.
			Bitmap original = decodeSampledUri(context, source, outputWidth,
					outputHeight);
			result = cropToAspect(original, outputWidth, outputHeight);
			if (original != null && !original.equals(result) && !original.isRecycled()) {
				// the original bitmap is left to the garbage collector
			}
		}
		return result;
	}

}
