/*
 * Click handler for the avatar dialog's cancel button; it dismisses the dialog and calls no avatar
 * callback.
 */
package com.ui.user;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AvatarPickerDialog dialog;

    CancelClickListener(AvatarPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
