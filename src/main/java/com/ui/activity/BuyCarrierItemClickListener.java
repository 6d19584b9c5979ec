/*
 * Handles a tap in the carrier list by moving the selection to the tapped row through the adapter.
 * Only while the bound pay type is selected does it also record that row's entry as the activity's
 * chosen method.
 */
package com.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tallatix.pay.PayType;

class BuyCarrierItemClickListener implements AdapterView.OnItemClickListener {

	final BuyActivity activity;
	final PayType payment;
	
	BuyCarrierItemClickListener(BuyActivity buyActivity, PayType payType) {
		activity = buyActivity;
		payment = payType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BuyCarrierAdapter adapter = (BuyCarrierAdapter) parent.getAdapter();
		adapter.selectItem(position);
		if (payment.isSelected()) {
			activity.selectedMethod = adapter.getItem(position);
		}
	}

}
