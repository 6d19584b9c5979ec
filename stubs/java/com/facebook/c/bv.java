// Stand-in for the Facebook SDK's NativeAppCallAttachmentStore.Attachment (obfuscated
// com.facebook.c.bv), which cannot be had.
package com.facebook.c;

public class bv {

    private final String uri;

    bv(String uri) {
        this.uri = uri;
    }

    /** getAttachmentUrl */
    public String a() {
        return uri;
    }
}
