/*
 * List adapter that keeps its own list of PK goods and renders each one as a PkGoodsView.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.PkGoods;
import com.ui.view.PkGoodsView;

import java.util.ArrayList;
import java.util.List;

class PkGoodsAdapter extends BaseAdapter {
	private List<PkGoods> goodsList = new ArrayList<PkGoods>();

	PkGoodsAdapter(PkListActivity PkListActivity) {
		activity = PkListActivity;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list don't
	 * show until setGoods is called again; null just clears the list.
	 */
	public void setGoods(List<PkGoods> goods) {
		this.goodsList.clear();
		if (goods != null) {
			goodsList.addAll(goods);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Recycled rows are cast to PkGoodsView, which holds because this adapter creates no other
		// row type.
		if (rowView == null) {
			rowView = new PkGoodsView(activity);
		}
		PkGoods goods = goodsList.get(position);
		PkGoodsView pkGoodsView = (PkGoodsView) rowView;
		pkGoodsView.bindGoods(goods);
		return rowView;
	}
	
	final PkListActivity activity;
}
