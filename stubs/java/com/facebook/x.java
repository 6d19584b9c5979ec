// Stand-in for the Facebook SDK's FacebookException (obfuscated com.facebook.x), which cannot be had.
package com.facebook;

public class x extends RuntimeException {

    public x(String message) {
        super(message);
    }
}
