/*
 * Expresses one view's visible bounds relative to another view's top-left corner.
 */
package com.util;

import android.graphics.Rect;
import android.view.View;

public class ViewRectUtil {

	public static Rect getRelativeRect(View anchor, View sub) {
		Rect rect1 = new Rect();
		Rect rect2 = new Rect();
		Rect rectRet = null;

		// Returns null if either view is null.
		if (anchor != null && sub != null) {
			anchor.getGlobalVisibleRect(rect1);
			sub.getGlobalVisibleRect(rect2);

			// Example: anchor at (100,200) and sub spanning (150,260)-(250,300) gives
			// (50,60)-(150,100).
			rectRet = new Rect(rect2.left - rect1.left, rect2.top - rect1.top, rect2.right - rect1.left, rect2.bottom
					- rect1.top);
		}

		return rectRet;
	}
}
