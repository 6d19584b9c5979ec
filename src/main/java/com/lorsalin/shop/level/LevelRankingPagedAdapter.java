/*
 * Adapter for the weekly upgrade list. It reads upgradeItems and draws rows with LevelItemView,
 * and the position is the item id used by the click listener.
 */
package com.lorsalin.shop.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LevelRankingPagedAdapter extends BaseAdapter {
	
	private final LevelRankingActivity activity;
	
	LevelRankingPagedAdapter(LevelRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.upgradeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.upgradeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A reused convertView is cast to LevelItemView, so only views created here may come back.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new LevelItemView(activity);
		}
		LevelRankingEntry entry = activity.upgradeItems.get(position);
		LevelItemView itemView = (LevelItemView) view;
		itemView.bind(entry, position);
		return view;
	}

}
