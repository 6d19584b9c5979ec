/*
 * Forwards only the after-change event to ShowPrizeActivity.updateSubmitButton. The other two
 * callbacks do nothing, so the check runs once per edit on the final text.
 */
package com.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the submit button after each change of the show's text.
 */
class ShowPrizeTextWatcher implements TextWatcher {
	final ShowPrizeActivity activity;

	ShowPrizeTextWatcher(ShowPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}
}
