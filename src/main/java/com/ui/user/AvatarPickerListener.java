/*
 * Callback the avatar dialog calls when its take or choose button is pressed.
 */
package com.ui.user;

public interface AvatarPickerListener {
    void onTakePhoto();

    void onChoosePhoto();
}
