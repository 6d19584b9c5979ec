/*
 * Reads trimmed text from an EditText and tests text for emptiness.
 */
package com.util;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

public class TextInputUtil {
	public static String getTrimmedText(EditText editText)
	{
		// Returns null for a null view, null text or empty text; whitespace-only text returns ""
		// after trimming, and "  ab " returns "ab".
		if(editText!=null)
		{
			Editable editable=editText.getText();
			if(editable!=null)
			{
				String s=editable.toString();
				if(!TextUtils.isEmpty(s))
				{
					return s.trim();
				}
			}
		}
		return null;
	}
	public static boolean isTextEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}
}
