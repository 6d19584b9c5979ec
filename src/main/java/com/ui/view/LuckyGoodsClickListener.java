/*
 * Opens LuckyItemDetailActivity for the goods of the row's current show, with the newest-detail
 * flag set.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.LuckyItemDetailActivity;

class LuckyGoodsClickListener implements View.OnClickListener {

	final UserShowItemView2 owner;
	final Context context;

	LuckyGoodsClickListener(UserShowItemView2 owner_, Context context_) {
		this.owner = owner_;
		this.context = context_;
	}

	@Override
	public void onClick(View v) {
		// Only gid is set on the LuckyGoods that is passed along. It is read from showData at
		// click time, so it follows the latest setData.
		LuckyGoods goods = new LuckyGoods();
		goods.gid = owner.showData.goods_id;

		Intent intent = new Intent(context, LuckyItemDetailActivity.class);
		intent.putExtra("LuckyItemDetailActivity.KEY_SHOW_NEWEST_DETAIL", true);
		intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
		context.startActivity(intent);
	}

}
