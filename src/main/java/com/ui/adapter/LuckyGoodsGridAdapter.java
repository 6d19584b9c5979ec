/*
 * Shows goods two per row in LuckyListItemView rows, passing the left and right goods, the left
 * index and the view type to bindGoods. The adapter keeps its own list: the constructor copies the
 * given one, and setGoods clears and refills it, so later edits to a caller's list do not show
 * here. Every row reports itself disabled.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.LuckyGoods;
import com.ui.view.LuckyListItemView;

import java.util.ArrayList;
import java.util.List;

public class LuckyGoodsGridAdapter extends BaseAdapter {
	
	private Context context;
	private int viewType;
	private List<LuckyGoods> goods; // never set to null
	
	public LuckyGoodsGridAdapter(Context context, List<LuckyGoods> goods) {
		this.context = context;
		this.goods = new ArrayList<LuckyGoods>();
		if (goods == null)
			this.goods = new ArrayList<LuckyGoods>(0);
		else
			this.goods = new ArrayList<LuckyGoods>(goods);
	}
	
	private int getGoodsCount() {
		// Counts the held list, which the constructor and setGoods keep non-null.
		return this.goods == null ? 0 : this.goods.size(); 
	}
	
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	
	public void setGoods(List<LuckyGoods> goods) {
		this.goods.clear();
		if (goods != null)
			this.goods.addAll(goods);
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
		// Rows are pairs rounded up. For example, 5 goods give ceil(2.5) = 3 rows, and the last
		// row has only a left item.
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
			view = new LuckyListItemView(this.context);
			// The tag stores the position at creation time and is not updated when the view is
			// reused.
			view.setTag(position);
		}
		
		// Row 2 takes indices 4 and 5. An index past the end yields null, which bindGoods receives
		// for that slot.
		LuckyGoods leftGoods = position * 2 < this.getGoodsCount() ? this.goods.get(position * 2) : null;
		LuckyGoods rightGoods = (position * 2 + 1) < this.getGoodsCount() ? this.goods.get(position * 2 + 1) : null;
		
		if (view instanceof LuckyListItemView) {
			((LuckyListItemView) view).bindGoods(leftGoods, rightGoods,
					position * 2, viewType);
		}
		
		return view;
	}

}
