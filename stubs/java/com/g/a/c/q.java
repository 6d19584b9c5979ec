// Stand-in for the image-storage SDK's upload result (obfuscated name com.g.a.c.q, ResponseInfo),
// which cannot be had. It carries the HTTP status of the upload and an error text.
package com.g.a.c;

public final class q {

    /** HTTP status of the upload; -1 when no reply came, -2 when cancelled. */
    public final int statusCode;

    public final String error;

    public q(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** isOK */
    public boolean d() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + ", error:" + error + "}";
    }
}
