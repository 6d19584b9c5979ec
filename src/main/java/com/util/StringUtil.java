/*
 * Treats null, empty, and the word "null" in any letter case as empty text.
 */
package com.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * 判断字符串对象为null、空字符串或字符串的值为"null"--无论大小写<br />
     * 返回true，表示字符串为null、空字符串或字符串的值为"null"--无论大小写<br />
     * 返回false，表示字符串不为null、不为空字符串或或字符串的值不为"null"--无论大小写
     */
    public static boolean isEmptyOrNull(String s) {
        // Whitespace is not trimmed, so " " returns false while "NULL" returns true.
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }
}
