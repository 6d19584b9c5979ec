// Stand-in for the Facebook SDK's Utility (obfuscated com.facebook.c.ck), which cannot be had.
package com.facebook.c;

public class ck {

    /** isNullOrEmpty */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
