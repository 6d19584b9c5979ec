// Stand-in for the Facebook SDK's NativeAppCallAttachmentStore (obfuscated com.facebook.c.bt), which
// cannot be had. Attachments are only named and recorded; nothing is written.
package com.facebook.c;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class bt {

    public static final List<bv> added = new ArrayList<bv>();

    /** createAttachment */
    public static bv a(UUID callId, Bitmap bitmap) {
        return new bv("content://com.facebook.app.FacebookContentProvider/" + callId + "/" + UUID.randomUUID());
    }

    /** addAttachments */
    public static void a(List<bv> attachments) {
        // Only records them; the SDK writes each attachment's bitmap or file to disk.
        added.addAll(attachments);
    }
}
