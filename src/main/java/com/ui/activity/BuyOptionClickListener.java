/*
 * Expands the payment method list on click by asking the activity to show methods starting from
 * its current methodIndex.
 */
package com.ui.activity;

import android.view.View;

import java.util.List;

class BuyOptionClickListener implements View.OnClickListener{

	final BuyActivity activity;
	final List list;
	final int minCount;
	
	BuyOptionClickListener(BuyActivity buyActivity, List paymentList, int min) {
		activity = buyActivity;
		list = paymentList;
		minCount = min;
	}

	@Override
	public void onClick(View v) {
		// A list longer than minCount shows every entry; otherwise the count passed is fixed at 3,
		// so 2 entries with minCount 3 still pass 3.
		if (list.size() > minCount) {
			activity.showMethods(activity.methodIndex, list.size(), list);
		} else {
			activity.showMethods(activity.methodIndex, 3, list);
		}
	}

}
