package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout that makes the height of this view is determined by its width
 * and a fixed aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

	private float aspectRatio = 1.0f;

	public AspectRatioFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getAspectRadio() {
		return aspectRatio;
	}

	/**
	 * Height is forced to width * aspectRatio; width 300 with ratio 0.75 gives 225.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This is measured first only to read the width the parent allows.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		
		int w = getMeasuredWidth();
		int h = (int) (w * aspectRatio);
		
		// Children are measured against the exact computed size.
		super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

}
