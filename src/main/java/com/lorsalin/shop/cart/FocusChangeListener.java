/*
 * Callback reporting a view's focus change together with two selection integers.
 */
package com.lorsalin.shop.cart;

import android.view.View;

public interface FocusChangeListener {
    void onFocusChanged(View v, boolean hasFocused, int sel, int start);
}
