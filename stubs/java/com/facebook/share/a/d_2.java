// Stand-in for the Facebook SDK's ShareDialog.Mode (obfuscated com.facebook.share.a.d), which cannot be had.
package com.facebook.share.a;

public enum d_2 {
    AUTOMATIC,
    NATIVE,
    WEB,
    FEED
}
