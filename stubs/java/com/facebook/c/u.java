// Stand-in for the Facebook SDK's CallbackManagerImpl.RequestCodeOffset (obfuscated
// com.facebook.c.u), which cannot be had. Codes start at the SDK's default offset 0xface.
package com.facebook.c;

public enum u {
    Share(1);

    private final int offset;

    u(int offset) {
        this.offset = offset;
    }

    /** toRequestCode */
    public int a() {
        // Fixed base; the SDK reads it from a configurable offset.
        return 0xface + offset;
    }
}
