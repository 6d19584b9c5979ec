// Stand-in for the Facebook SDK's FacebookDialogBase.ModeHandler (obfuscated com.facebook.c.aa),
// which cannot be had: one way (mode) of showing a share dialog.
package com.facebook.c;

import com.facebook.share.model.ShareContent;

public abstract class aa {

    /**
     * The dialog argument is ignored here; in the SDK each handler is bound to its dialog.
     */
    protected aa(com.facebook.share.a.a_2 dialog) {
    }

    /** createAppCall */
    public abstract a_2 a(ShareContent content);

    /** getMode */
    public abstract Object a();

    /** canShow(content, isBestEffort) */
    public abstract boolean a(ShareContent content, boolean skipFeatureCheck);
}
