// Stand-in for the Facebook SDK's native share parameter provider (obfuscated com.facebook.share.a.f,
// the DialogPresenter.ParameterProvider of the native mode handler e), which cannot be had.
package com.facebook.share.a;

import com.facebook.share.model.ShareContent;

public class f {

    final com.facebook.c.a_2 appCall;
    final ShareContent content;
    final boolean shouldFailOnDataError;

    /**
     * Only holds its arguments and ignores the handler; the SDK's provider builds the native
     * parameters.
     */
    f(e handler, com.facebook.c.a_2 appCall, ShareContent content, boolean shouldFailOnDataError) {
        this.appCall = appCall;
        this.content = content;
        this.shouldFailOnDataError = shouldFailOnDataError;
    }
}
