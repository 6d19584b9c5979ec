/*
 * On cancel, dismisses the level-up dialog and finishes the LevelUpdateActivity that hosts it.
 */
package com.lorsalin.shop.level;

import android.content.DialogInterface;

class LevelUpdateCancelListener implements DialogInterface.OnCancelListener {

	private final LevelUpdateDialog dialog;
	
	LevelUpdateCancelListener(LevelUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
		dialog.activity.finish();
	}

}
