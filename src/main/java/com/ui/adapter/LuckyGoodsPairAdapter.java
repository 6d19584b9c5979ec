/*
 * Shows goods two per row in CountdownGoodsView rows, passing the left and right goods to
 * setGoods. It holds the caller's list by reference, and setGoods swaps that reference; null
 * counts as empty. Every row reports itself disabled.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.LuckyGoods;
import com.ui.view.CountdownGoodsView;

import java.util.List;

public class LuckyGoodsPairAdapter extends BaseAdapter {
	
	private Context context;
	private List<LuckyGoods> goods;
	/**
	 * A listener whose onClick does nothing.
	 */
	private View.OnClickListener emptyClickListener = new NoopClickListener(this);
	
	public LuckyGoodsPairAdapter(Context context, List<LuckyGoods> goods) {
		this.context = context;
		this.goods = goods;
	}
	
	private int getGoodsCount() {
		return this.goods == null ? 0 : this.goods.size(); 
	}
	
	public void setGoods(List<LuckyGoods> goods) {
		this.goods = goods;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		// Rows are the pair count rounded up; for example, 3 goods give 2 rows.
		return goods != null ? (int)Math.ceil(goods.size() / 2.0f) :0;
	}

	@Override
	public Object getItem(int position) {
		return goods != null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new CountdownGoodsView(this.context);
			view.setTag(position);
		}
		
		// Row n uses the goods at 2n and 2n+1, and a missing right item is passed as null.
		LuckyGoods leftGoods = position * 2 < this.getGoodsCount() ? this.goods.get(position * 2) : null;
		LuckyGoods rightGoods = (position * 2 + 1) < this.getGoodsCount() ? this.goods.get(position * 2 + 1) : null;
		if (view instanceof CountdownGoodsView)
			((CountdownGoodsView)view).setGoods(leftGoods, rightGoods);
		
		return view;
	}

}
