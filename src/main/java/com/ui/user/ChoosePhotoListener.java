/*
 * Handles the avatar dialog's choose button: it tells the dialog's listener, if one is set, that
 * choose was pressed, then dismisses the dialog in every case.
 */
package com.ui.user;

import android.view.View;

class ChoosePhotoListener implements View.OnClickListener {
    final AvatarPickerDialog dialog;

    ChoosePhotoListener(AvatarPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.avatarListener != null) {
            dialog.avatarListener.onChoosePhoto();
        }
        dialog.dismiss();
    }
}
