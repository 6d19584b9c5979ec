/*
 * Shows a short toast hint when card input moves to the RIGHT position, using the owning
 * fragment's context.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.widget.Toast;
import com.obtarix.sdkocov2.input.CardInputCallback;
import com.obtarix.sdkocov2.input.CardInputPosition;

class CardInputHandler implements CardInputCallback {
    final PaymentFragment fragment;

    CardInputHandler(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(CardInputPosition position) {
        // Only RIGHT produces a hint; every other position is ignored.
        switch (position) {
            case RIGHT:
                Toast.makeText(this.fragment.getContext(), "Insert last 3 number from back of your credit card", Toast.LENGTH_SHORT).show();
        }
    }
}
