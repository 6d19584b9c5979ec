// Stand-in for the Facebook SDK's WebDialogParameters (obfuscated com.facebook.share.internal.z),
// which cannot be had: the parameters of the web share and feed dialogs.
package com.facebook.share.internal;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class z {

    private static Bundle base(ShareContent content) {
        Bundle bundle = new Bundle();
        if (content.l() != null) {
            bundle.putString("hashtag", String.valueOf(content.l()));
        }
        return bundle;
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value != null) {
            bundle.putString(key, String.valueOf(value));
        }
    }

    /** create(ShareLinkContent): the "share" dialog. */
    public static Bundle a(ShareLinkContent content) {
        Bundle bundle = base(content);
        put(bundle, "href", content.getContentUrl());
        put(bundle, "quote", content.d());
        return bundle;
    }

    /** create(SharePhotoContent): the "share" dialog with media urls. */
    public static Bundle a(SharePhotoContent content) {
        Bundle bundle = base(content);
        String[] urls = new String[content.a().size()];
        for (int i = 0; i < urls.length; i++) {
            Uri url = ((SharePhoto) content.a().get(i)).getImageUrl();
            urls[i] = url != null ? url.toString() : null;
        }
        bundle.putStringArray("media", urls);
        return bundle;
    }

    /** create(ShareOpenGraphContent) */
    public static Bundle a(ShareOpenGraphContent content) {
        // Only the hashtag; the SDK also puts the Open Graph action type and properties.
        return base(content);
    }

    /** createForFeed(ShareFeedContent) */
    public static Bundle a(ShareFeedContent content) {
        // Only the hashtag; the SDK also copies the feed fields such as link and name.
        return base(content);
    }

    /** createForFeed(ShareLinkContent): the "feed" dialog. */
    public static Bundle b(ShareLinkContent content) {
        Bundle bundle = base(content);
        put(bundle, "name", content.getContentTitle());
        put(bundle, "description", content.getContentDescription());
        put(bundle, "link", content.getContentUrl());
        put(bundle, "picture", content.getImageUrl());
        put(bundle, "quote", content.d());
        return bundle;
    }
}
