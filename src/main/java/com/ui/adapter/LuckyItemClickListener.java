/*
 * Opens LuckyItemDetailActivity for a clicked pay-record row, sending a new LuckyGoods that
 * carries only the id of the holder's current item.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.LuckyItemDetailActivity;

class LuckyItemClickListener implements View.OnClickListener {
	final CartPayViewHolder holder;
	final CartPayRecordAdapter adapter;
	
	LuckyItemClickListener(CartPayViewHolder holder, CartPayRecordAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		Intent i = new Intent(holder.adapter.context, LuckyItemDetailActivity.class);
		LuckyGoods goods = new LuckyGoods();
		// The item is read at click time, so it follows whatever bind last set.
		goods.id = this.holder.item.id;
		i.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
		this.holder.adapter.context.startActivity(i);
	}
}
