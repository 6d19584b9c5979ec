/*
 * Opens the pk goods detail screen for one goods, using the context of the view that made the
 * listener. It passes only the gid.
 */
package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.data.model.PkGoods;
import com.ui.activity.PkGoodsDetailActivity;

class PkGoodsClickListener implements View.OnClickListener {
	final PkGoodsView pkView;
	final PkGoods goods;
	
	PkGoodsClickListener(PkGoodsView pkGoodsView, PkGoods origioal) {
		pkView = pkGoodsView;
		goods = origioal;
	}

	@Override
	public void onClick(View v) {
		// to detail activity
		Intent intent = new Intent(pkView.getContext(), PkGoodsDetailActivity.class);
		// Only the gid goes in the intent, not the goods object.
		intent.putExtra("key_gid", goods.gid);
		pkView.getContext().startActivity(intent);
		
	}
	
}
