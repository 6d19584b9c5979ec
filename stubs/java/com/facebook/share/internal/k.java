// Stand-in for the Facebook SDK's ShareContentValidation (obfuscated com.facebook.share.internal.k),
// which cannot be had. Only the null check is made.
package com.facebook.share.internal;

import com.facebook.share.model.ShareContent;
import com.facebook.x;

public class k {

    /** validateForNativeShare */
    public static void a(ShareContent content) {
        b(content);
    }

    /** validateForWebShare */
    public static void b(ShareContent content) {
        if (content == null) {
            throw new x("Must provide non-null content to share");
        }
    }
}
