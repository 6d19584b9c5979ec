/*
 * Handles the avatar dialog's take button: it tells the dialog's listener, if one is set, that
 * take was pressed, then dismisses the dialog in every case.
 */
package com.ui.user;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final AvatarPickerDialog dialog;

    TakePhotoListener(AvatarPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.avatarListener != null) {
            dialog.avatarListener.onTakePhoto();
        }
        dialog.dismiss();
    }
}
