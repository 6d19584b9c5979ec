/*
 * Caches the four child views of one donation history row, so getView can fill a recycled row
 * without looking them up again.
 */
package com.lorsalin.shop.donate;

import android.widget.ImageView;
import android.widget.TextView;

class DonateHistoryViewHolder {

    final DonateHistoryAdapter adapter;
    
    ImageView avatar;

    TextView time;

    TextView amount;

    TextView nickname;

    DonateHistoryViewHolder(DonateHistoryAdapter adapter) {
        this.adapter = adapter;
    }

}
