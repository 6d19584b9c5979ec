/*
 * Draws the round bitmap just as the parent class does, then strokes a white ring one dp wide on
 * top of it.
 */
package com.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.util.DensityUtil;

public class CircleBorderDrawable extends CircleImageDrawable {
	private float borderWidth = DensityUtil.dpToPx(1);
	private int borderColor = Color.WHITE;
	private Paint borderPaint;
	
	public CircleBorderDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect b = getBounds();
		float cx = b.width() / 2f;
		float cy = b.height() / 2f;
		// Half the stroke width comes off the radius because a stroke is centered on its path.
		// With bounds of 100 by 80 and a 2 px border, cx is 50, cy is 40 and the radius is 39, so
		// the outer edge of the ring lands at 40.
		float radius = Math.min(cx, cy) - borderWidth / 2;
		canvas.drawCircle(cx, cy, radius, borderPaint);
	}

}
