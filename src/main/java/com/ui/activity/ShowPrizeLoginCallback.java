/*
 * Forwards the picker's take-photo and choose-photo choices to the show prize activity's camera
 * and gallery methods.
 */
package com.ui.activity;

import com.ui.user.AvatarPickerListener;

class ShowPrizeLoginCallback implements AvatarPickerListener {
	@Override
	public void onTakePhoto() {
		activity.takePhoto();
	}

	@Override
	public void onChoosePhoto() {
		activity.pickImageFromGallery();
	}
	
	ShowPrizeLoginCallback(ShowPrizeActivity activity) {
		this.activity = activity;
	}
	
	final ShowPrizeActivity activity;
}
