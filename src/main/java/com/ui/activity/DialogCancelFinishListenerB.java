/*
 * Cancel listener that finishes DialogActivity as soon as the dialog it is attached to is
 * cancelled.
 */
package com.ui.activity;

import android.content.DialogInterface;

class DialogCancelFinishListenerB implements DialogInterface.OnCancelListener {

    final DialogActivity activity;

    DialogCancelFinishListenerB(DialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
