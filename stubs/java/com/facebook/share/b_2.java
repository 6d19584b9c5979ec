// Stand-in for the Facebook SDK's Sharer.Result (obfuscated com.facebook.share.b), which cannot be had.
package com.facebook.share;

public class b_2 {

    final String postId;

    public b_2(String postId) {
        this.postId = postId;
    }
}
