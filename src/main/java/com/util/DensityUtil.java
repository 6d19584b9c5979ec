/*
 * Converts dp values to pixels using the system display density, read once when the class loads.
 */
package com.util;

import android.content.res.Resources;

/**
 * 
 * @ClassName:DensityUtil
 * @Description:单位换算 dp,px
 */
public class DensityUtil {
	// 当前屏幕的密度
	public static final float density = Resources.getSystem()
			.getDisplayMetrics().density;

	public static int dpToPx(double dp) {
		// Adding 0.5 before truncating rounds to nearest, e.g. density 1.5 and 3 dp give 4.5 + 0.5
		// = 5 px.
		return (int) (density * dp + 0.5);
	}

	public static int dpToPx(int dp) {
		return (int) (density * dp + 0.5f);
	}
}
