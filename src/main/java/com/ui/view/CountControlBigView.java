/*
 * Larger variant of CountControlView that gives the count_control_big layout to the parent
 * constructor and supplies a CountControlWatcher bound to this view as its text watcher.
 */
package com.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.CountControlView;

public class CountControlBigView extends CountControlView {
    public CountControlBigView(Context context) {
        this(context, null);
    }

    public CountControlBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountControlBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor leads here, so this view always uses the big layout.
        super(R.layout.count_control_big, context, attrs, defStyleAttr);
    }

    @Override
    protected TextWatcher getTextWatcher() {
        return new CountControlWatcher(this);
    }
}
