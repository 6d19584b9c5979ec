// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.HashUtils), which is not in the project: an MD5 hex
// digest.
package com.lanrevan.util;

import java.security.MessageDigest;

public class HashUtils {
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
