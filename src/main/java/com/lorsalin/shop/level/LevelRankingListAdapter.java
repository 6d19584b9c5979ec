/*
 * Adapter for the overall ranking list. It reads the activity's rankingItems directly, so each
 * change to that list must be followed by notifyDataSetChanged on the UI thread, as
 * LevelRankingListTask does.
 */
package com.lorsalin.shop.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LevelRankingListAdapter extends BaseAdapter {

	private final LevelRankingActivity activity;
	
	LevelRankingListAdapter(LevelRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankingItems.get(position);
	}

	/**
	 * The position doubles as the id, which LevelRankingItemClickListener uses as a list index.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new LevelRankingItemView(activity);
		}
		LevelRankingEntry entry = activity.rankingItems.get(position);
		LevelRankingItemView itemView = (LevelRankingItemView) view;
		itemView.bind(entry, position);
		return view;
	}

}
