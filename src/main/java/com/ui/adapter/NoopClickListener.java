/*
 * Click listener whose onClick does nothing, tied to a LuckyGoodsPairAdapter.
 */
package com.ui.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final LuckyGoodsPairAdapter adapter;
	
	NoopClickListener(LuckyGoodsPairAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
