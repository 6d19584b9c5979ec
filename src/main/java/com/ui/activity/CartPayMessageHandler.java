/*
 * Turns message codes sent to the pay activity into short toasts on the thread that created the
 * handler. A what of 1 reports not enough goods, 2 reports goods missing or sold out, and any
 * other value reports an unknown error.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.idyyg.tokohemat.R;

class CartPayMessageHandler extends Handler {
    final CartPayActivity payActivity;

    CartPayMessageHandler(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(payActivity, R.string.goods_not_enough, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(payActivity, R.string.goods_not_exist_or_sold_out, Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(payActivity, R.string.goods_unknown_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
