/*
 * Dismiss listener that finishes DialogActivity whenever its dialog goes away, whether dismissed
 * directly or through a cancel.
 */
package com.ui.activity;

import android.content.DialogInterface;

class DialogDismissFinishListener implements DialogInterface.OnDismissListener {

    final DialogActivity activity;

    DialogDismissFinishListener(DialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
