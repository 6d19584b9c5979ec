/*
 * Shows a short toast on the buy activity for each message it handles, picking the text by message
 * code. Code 1 means not enough goods, 2 means the goods are missing or sold out, and any other
 * code gives the unknown-error text.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.idyyg.tokohemat.R;

class BuyResultHandler extends Handler {
    final BuyActivity activity;

    BuyResultHandler(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, R.string.goods_not_enough,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity,
                        R.string.goods_not_exist_or_sold_out, Toast.LENGTH_SHORT)
                        .show();
                break;
            // Any code other than 1 or 2, including 0, lands here.
            default:
                Toast.makeText(activity, R.string.goods_unknown_error,
                        Toast.LENGTH_SHORT).show();
        }
    }
}
