/*
 * Click listener that calls closeScreen on the content screen, which by default finishes the
 * activity.
 */
package com.lorsalin.shop;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final BaseContentActivity activity;

	BackClickListener(BaseContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeScreen();
	}
}
