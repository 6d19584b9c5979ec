/*
 * Paints a bitmap cut to a circle by using the bitmap as the shader fill of a circle that fits the
 * drawable's bounds.
 */
package com.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class CircleImageDrawable extends BitmapDrawable {
	
	protected Bitmap bitmap;
	private BitmapShader shader;
	private Paint paint;
	private Matrix matrix;
	
	public CircleImageDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
		matrix = new Matrix();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// Each axis is scaled on its own to fill the bounds. A 200 by 100 bitmap in 100 by 100
		// bounds gets sx 0.5 and sy 1.0, so it is squashed rather than cropped.
		float sx = b.width() / (float) bitmap.getWidth();
		float sy = b.height() / (float) bitmap.getHeight();
		matrix.setScale(sx, sy);
		shader.setLocalMatrix(matrix);
		canvas.save();
		float x = b.width() / 2f;
		float y = b.height() / 2f;
		// The radius is the smaller half side, so the circle touches the shorter edges and nothing
		// is painted outside it.
		canvas.drawCircle(x, y, Math.min(x, y), paint);
		canvas.restore();
	}

}
