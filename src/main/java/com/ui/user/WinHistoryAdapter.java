/*
 * Feeds the won-goods history into the list, one WinHistoryItemView per row, reusing recycled
 * rows. Each row is bound to its UserGoodsHistory and wired to the screen's status listener, with
 * the screen itself as click listener.
 */
package com.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserGoodsHistory;
import com.ui.view.WinHistoryItemView;

import java.util.List;

class WinHistoryAdapter extends BaseAdapter {

	private List<UserGoodsHistory> items;
	final UserWinHistoryActivity activity;
	
	public WinHistoryAdapter(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	public void setItems(List<UserGoodsHistory> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty until setItems is called.
		return items == null  ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WinHistoryItemView itemView;
		if (null == convertView) {
			itemView = new WinHistoryItemView(activity);
		} else {
			itemView = (WinHistoryItemView) convertView;
		}
		
		final UserGoodsHistory goodsHistory = (UserGoodsHistory) getItem(position);
		
		// Listeners are set on every bind because a recycled row may come from any position.
		itemView.setStatusClickListener(activity.itemListener);
		itemView.setOnClickListener(activity);
		
		itemView.bindData(goodsHistory);
		return itemView;
	}
}
