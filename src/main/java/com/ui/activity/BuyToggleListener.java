/*
 * Toggles the cart panel's visibility on click and swaps the arrow drawn to the right of the
 * activity's price text to match. A down arrow appears once the panel is hidden and an up arrow
 * once it is shown.
 */
package com.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.CartListView;

class BuyToggleListener implements View.OnClickListener {

	final BuyActivity activity;
	final CartListView panel;
	
	BuyToggleListener(BuyActivity buyActivity, CartListView listView) {
		activity = buyActivity;
		panel = listView;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, is treated as hidden and leads to
		// showing the panel.
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			Drawable dropdown = activity.getResources().getDrawable(R.drawable.icon_arrow_down_pressed); 
			activity.priceText.setCompoundDrawablesWithIntrinsicBounds (null, null, dropdown, null);
		} else {
			panel.setVisibility(View.VISIBLE);
			Drawable dropUp = activity.getResources().getDrawable(R.drawable.icon_arrow_up_pressed);
			activity.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, dropUp, null);
		}
	}

}
