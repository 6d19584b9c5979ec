/*
 * Dialog button callback that holds the LoginTask it was built for; its onClick body is empty, so
 * pressing a button has no effect here.
 */
package com.obtarix.sdkocov2.fragment;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final LoginTask loginTask;

    DialogClickListener(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
