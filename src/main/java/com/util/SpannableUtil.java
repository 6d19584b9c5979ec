/*
 * Colors the first occurrence of a key inside a text.
 */
package com.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

	public static SpannableString highlightText(String content, String key, int color)
	{
		SpannableString spannableString=new SpannableString(content);
		// Only the first match is highlighted; for example, content "Total 50" with key "50"
		// colors positions 6 to 8.
		int start=content.indexOf(key);
		int end=start+key.length();
		// A missing key gives start -1, and an empty key gives start equal to end; in both cases
		// no span is added.
		if(start>=0&&start<end)
		{
			spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
