/*
 * When the attached dialog is cancelled, this listener finishes DialogActivity so the screen
 * closes along with it.
 */
package com.ui.activity;

import android.content.DialogInterface;

class DialogCancelFinishListenerE implements DialogInterface.OnCancelListener {
    final DialogActivity activity;

    DialogCancelFinishListenerE(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
