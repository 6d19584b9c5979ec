/*
 * Handles a tap on a payment channel row. The adapter always marks the tapped row as selected, but
 * the activity's selectedChannel changes only while the given PayType reports itself selected.
 */
package com.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tallatix.pay.PayType;

class CarrierItemClickListener implements AdapterView.OnItemClickListener {
    final CartPayActivity activity;
    final PayType selector;

    CarrierItemClickListener(CartPayActivity activity, PayType selector) {
        this.activity = activity;
        this.selector = selector;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarrierAdapter adapter = (CarrierAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        // When the pay type is not selected, the row is still highlighted but the chosen channel
        // keeps its previous value.
        if (selector.isSelected()) {
            activity.selectedChannel = adapter.getItem(position);
        }
    }
}
