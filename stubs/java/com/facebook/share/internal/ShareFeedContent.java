// Stand-in for the Facebook SDK's ShareFeedContent, which cannot be had. Nothing in the app builds one.
package com.facebook.share.internal;

import com.facebook.share.model.ShareContent;

public final class ShareFeedContent extends ShareContent {

    private ShareFeedContent() {
        super(null, null);
    }
}
