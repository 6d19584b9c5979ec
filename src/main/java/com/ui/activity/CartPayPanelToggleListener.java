/*
 * Shows or hides the cart list panel below the price view. It also swaps the arrow drawable at the
 * right of the price text to match: a down arrow while the panel is hidden and an up arrow while
 * it is shown.
 */
package com.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.CartListView;

class CartPayPanelToggleListener implements View.OnClickListener {
    final CartPayActivity payActivity;
    final CartListView panel;

    CartPayPanelToggleListener(CartPayActivity activity, CartListView panel) {
        this.payActivity = activity;
        this.panel = panel;
    }

    public void onClick(View view) {
        // The panel's own visibility is the only state kept. INVISIBLE counts as hidden, so the
        // next tap after it makes the panel VISIBLE.
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            Drawable drawable = payActivity.getResources().getDrawable(R.drawable.icon_arrow_down_pressed);
            payActivity.priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            panel.setVisibility(View.VISIBLE);
            Drawable drawable = payActivity.getResources().getDrawable(R.drawable.icon_arrow_up_pressed);
            payActivity.priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
