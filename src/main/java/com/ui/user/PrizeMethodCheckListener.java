/*
 * Keeps the screen's selectedMethod in step with the radio group: the first option sets 1, the
 * second sets 2, and any other checked id leaves the value unchanged.
 */
package com.ui.user;

import android.widget.RadioGroup;

import com.idyyg.tokohemat.R;

class PrizeMethodCheckListener implements RadioGroup.OnCheckedChangeListener {

	final WinPrizeAcceptSelectActivity activity;
	
	PrizeMethodCheckListener(WinPrizeAcceptSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_select_prize_method1) {
			activity.selectedMethod = 1;
		} else if (checkedId == R.id.rb_select_prize_method2) {
			activity.selectedMethod = 2;
		}
	}
}
