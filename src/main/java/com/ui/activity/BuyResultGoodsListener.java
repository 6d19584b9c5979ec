package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;

class BuyResultGoodsListener implements View.OnClickListener {

	final BuyResultActivity activity;

	BuyResultGoodsListener(BuyResultActivity buyResultActivity) {
		activity = buyResultActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		LuckyGoods item = new LuckyGoods();
		item.id = activity.buyData.activityId;
		// pkType -1 selects the regular goods detail, any other value the PK detail with its
		// own extra key.
		if (activity.buyData.pkType == -1) {
			intent.setClass(activity, LuckyItemDetailActivity.class);
			intent.putExtra("LuckyItemDetailActivity.KEY_DATA", item);
		} else {
			intent.setClass(activity, PkGoodsDetailActivity.class);
			intent.putExtra("key_goods", item);
		}
		activity.startActivity(intent);
		activity.finish();
	}

}
