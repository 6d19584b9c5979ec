// Stand-in for the Facebook SDK's CallbackManager.Factory (obfuscated com.facebook.p), which cannot be had.
package com.facebook;

public class p {

    /** Creates a callback manager. */
    public static o a() {
        return new o();
    }
}
