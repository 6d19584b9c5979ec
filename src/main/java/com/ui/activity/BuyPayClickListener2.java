/*
 * Responds to choosing a pay type by having the activity recheck the balance, refresh the price
 * and method display, and redraw the methods for this listener's index. Afterwards it clears the
 * activity's selected method when the pay type offers no providers, whether that list is null or
 * empty.
 */
package com.ui.activity;

import android.view.View;

import com.tallatix.pay.PayMethodIconProvider;
import com.tallatix.pay.PayType;

import java.util.List;

class BuyPayClickListener2 implements View.OnClickListener {

	final BuyActivity activity;
	final int index;
	final PayType payment;

	BuyPayClickListener2(BuyActivity buyActivity, int selectIndex, PayType payType) {
		activity = buyActivity;
		index = selectIndex;
		payment = payType;
	}

	@Override
	public void onClick(View v) {
		activity.checkBalanceSufficient();
		activity.refreshPriceAndMethod();
		activity.refreshMethods(index, false);

		List<PayMethodIconProvider> methods = payment.getProviders();
		if ((methods == null) || (methods.size() == 0))
			activity.selectedMethod = null;
	}

}
