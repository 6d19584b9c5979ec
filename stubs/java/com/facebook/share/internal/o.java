// Stand-in for the Facebook SDK's ShareDialogFeature (obfuscated com.facebook.share.internal.o),
// which cannot be had.
package com.facebook.share.internal;

public enum o {
    SHARE_DIALOG,
    PHOTOS,
    HASHTAG,
    LINK_SHARE_QUOTES
}
