/*
 * Opens CheckNumberActivity for one purchase record, passing the adapter's goods title and term
 * and the record's numbers, number count, order id and activity id as extras. onClick reads all of
 * them through owner and owner's adapter; the row field is stored but never read, and the term is
 * cast to long for KEY_TERM.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ui.user.CheckNumberActivity;

import java.util.ArrayList;

class NumberCheckClickListener implements View.OnClickListener {
    final UserBuyRecordViewHolder owner;
    final UserBuyRecordAdapter row;

    NumberCheckClickListener(UserBuyRecordViewHolder owner, UserBuyRecordAdapter row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner.adapter.context, CheckNumberActivity.class);
        intent.putExtra("KEY_TITLE", owner.adapter.goodsTitle);
        intent.putStringArrayListExtra("KEY_LIST", (ArrayList) owner.buyRecord.numbers);
        intent.putExtra("KEY_ORDER_NUMBER_COUNT", owner.buyRecord.numCount);
        intent.putExtra("KEY_ORDER_ID", owner.buyRecord.order_id);
        intent.putExtra("KEY_TERM", (long) owner.adapter.term);
        intent.putExtra("KEY_ACTIVITY_ID", owner.buyRecord.activityId);

        owner.adapter.context.startActivity(intent);
    }
}
