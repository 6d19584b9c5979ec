/*
 * Maps the avatar picker's choices onto UserInfoActivity: taking a photo opens the camera, and
 * choosing one opens the gallery.
 */
package com.ui.user;

class UserInfoActionListener implements AvatarPickerListener {
    final UserInfoActivity activity;

    UserInfoActionListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        this.activity.openCamera();
    }

    @Override
    public void onChoosePhoto() {
        this.activity.openGallery();
    }
}
