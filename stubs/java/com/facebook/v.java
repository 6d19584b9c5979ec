// Stand-in for the Facebook SDK's FacebookCallback (obfuscated com.facebook.v), which cannot be had.
package com.facebook;

public interface v<RESULT> {

    /** onSuccess */
    void a(RESULT result);

    /** onCancel */
    void a();

    /** onError */
    void a(x error);
}
