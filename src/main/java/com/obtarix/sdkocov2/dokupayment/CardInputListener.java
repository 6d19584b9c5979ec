/*
 * Handles taps on the card input's icons for a PaymentFragment. A tap on the RIGHT icon shows a
 * short toast asking for the three digits on the back of the card.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.widget.Toast;

import com.obtarix.sdkocov2.listener.CardInputCallback;
import com.obtarix.sdkocov2.listener.CardInputPosition;

class CardInputListener implements CardInputCallback {

    final PaymentFragment fragment;

    CardInputListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(CardInputPosition cardInputPosition) {
        // Only RIGHT has a case and there is no default, so a tap on any other position is
        // ignored.
        switch (cardInputPosition) {
            case RIGHT:
                Toast.makeText(fragment.getContext(),
                    "Insert last 3 number from back of your credit card",
                    Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
