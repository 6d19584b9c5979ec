/*
 * Opens CheckNumberActivity for the row's item, sending its number list, name, term, order id,
 * number count and id as extras.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ui.user.CheckNumberActivity;

import java.util.ArrayList;

class NumberClickListener implements View.OnClickListener {
	final CartPayViewHolder holder;
	final CartPayRecordAdapter adapter;
	
	NumberClickListener(CartPayViewHolder holder, CartPayRecordAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.holder.adapter.context, CheckNumberActivity.class);
		// Values come from the holder's current item at click time. The number list must be an
		// ArrayList for this cast to succeed.
		intent.putStringArrayListExtra("KEY_LIST", (ArrayList<String>)this.holder.item.numbers);
		intent.putExtra("KEY_TITLE", this.holder.item.name);
		intent.putExtra("KEY_TERM", this.holder.item.term);
		intent.putExtra("KEY_ORDER_ID", this.holder.item.orderId);
		intent.putExtra("KEY_ORDER_NUMBER_COUNT", this.holder.item.numberCount);
		intent.putExtra("KEY_ACTIVITY_ID", this.holder.item.id);
		this.holder.adapter.context.startActivity(intent);
	}
}
