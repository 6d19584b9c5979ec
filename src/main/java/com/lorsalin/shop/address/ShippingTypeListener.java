/*
 * Reacts to tab changes on ConfirmActivity. Tab 0 shows the left panel with the submit-address
 * label, and any other index shows the right panel with the resell label.
 */
package com.lorsalin.shop.address;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.TabSelectListener;

class ShippingTypeListener extends Object implements TabSelectListener {
	
	final ConfirmActivity activity;

	/* member functions */
	ShippingTypeListener(ConfirmActivity confirmActivity) {
		super();
		this.activity = confirmActivity;
	}// constructor

	@Override
	public void onTabChanged(int tabIndex) {
		if (tabIndex == 0) {
			activity.leftTab.setVisibility(View.VISIBLE);
			activity.rightTab.setVisibility(View.GONE);
			activity.confirmButton.setText(R.string.submit_address);
		} else {
			activity.leftTab.setVisibility(View.GONE);
			activity.rightTab.setVisibility(View.VISIBLE);
			activity.confirmButton.setText(R.string.resell_button);
		}
		// The new index is recorded before refreshConfirmButton is called.
		activity.tabIndex = tabIndex;
		activity.refreshConfirmButton();
	}

	@Override
	public void onTabClicked(int tabIndex) {

	}

}
