/*
 * Opens the calculation page for the winner's calcId in a browser and logs the tap.
 */
package com.ui.view;

import android.view.View;

import com.util.AnalyticsTracker;
import com.util.BrowserHelper;

class WinnerResultClickListener implements View.OnClickListener {

	final WinnerView owner;

	WinnerResultClickListener(WinnerView owner_) {
		this.owner = owner_;
	}

	@Override
	public void onClick(View v) {
		// calcId is read at click time, so the URL follows the latest setData.
		String url = String.format("http://www.store.example/calculate/%s",
				owner.calcId);
		BrowserHelper.openInBrowser(owner.getContext(), url);
		AnalyticsTracker.trackDetailCalculationClick(owner.getContext());
	}

}
