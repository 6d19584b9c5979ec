/*
 * Opens the detail screen for the goods behind a user show on click. It passes a LuckyGoods whose
 * id is the show's goods activity id converted to a string.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.data.model.show.ShowDetailObj;

class UserShowDetailGoodsListener implements View.OnClickListener{

	final UserShowDetailActivity activity;
	final ShowDetailObj obj;
	
	UserShowDetailGoodsListener(UserShowDetailActivity userShowDetailActivity, ShowDetailObj showDetailObj) {
		activity = userShowDetailActivity;
		obj = showDetailObj;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		LuckyGoods item = new LuckyGoods();
		item.id = String.valueOf(obj.goods_activity_id);
		// A pk value of 0 opens the regular goods detail under its data key; any other value opens
		// the PK goods detail under key_goods.
		if (obj.pk == 0) {
			intent.setClass(activity, LuckyItemDetailActivity.class);
			intent.putExtra("LuckyItemDetailActivity.KEY_DATA", item);
		} else {
			intent.setClass(activity, PkGoodsDetailActivity.class);
			intent.putExtra("key_goods", item);
		}
		activity.startActivity(intent);
	}

}
