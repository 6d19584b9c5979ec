// Stand-in for the Facebook SDK's AppCall (obfuscated com.facebook.c.a), which cannot be had: one
// call to a Facebook dialog, with what the presenter set up for it.
package com.facebook.c;

import android.os.Bundle;

import java.util.UUID;

public class a_2 {

    private final UUID callId = UUID.randomUUID();
    public final int requestCode;
    /** Web dialog action ("feed", "share", ...) or "native:<feature>", set by the presenter x. */
    public String action;
    public Bundle parameters;

    public a_2(int requestCode) {
        this.requestCode = requestCode;
    }

    /** getCallId */
    public UUID c() {
        return callId;
    }
}
