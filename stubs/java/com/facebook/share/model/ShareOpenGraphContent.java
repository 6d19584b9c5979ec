// Stand-in for the Facebook SDK's ShareOpenGraphContent, which cannot be had. Nothing in the app
// builds one.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {

    private ShareOpenGraphContent() {
        super(null, null);
    }
}
