/*
 * Base64-encodes a string, then reverses each half of the encoded text.
 */
package com.velraria.probe;

import android.util.Base64;

public class ReversedBase64Util {
	public static String encodeSwapped(String params) {
		String ret = null;
		try {
			String baseStr = Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
			// The split is at length/2, so odd lengths give a shorter first half: "abc" encodes to
			// "YWJj", whose halves "YW" and "Jj" become "WYjJ".
			StringBuffer buffer1 = new StringBuffer(baseStr.substring(0, baseStr.length() / 2));
			String str1 = buffer1.reverse().toString();
			StringBuffer buffer2 = new StringBuffer(baseStr.substring(baseStr.length() / 2));
			String str2 = buffer2.reverse().toString();
			ret = str1 + str2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns null if encoding throws, as it does for null input.
		return ret;
	}
}
