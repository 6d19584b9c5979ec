/*
 * Adapter for the weekly history list. It reads the activity's weeks list directly and rebinds
 * reused WeeklyHistoryItemView rows with the WeeklyRecord at each position. WeeklyHistoryLoadTask
 * refreshes it after replacing that list.
 */
package com.lorsalin.shop.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class WeeklyHistoryAdapter extends BaseAdapter {

	private final WeeklyHistoryActivity activity;
	
	WeeklyHistoryAdapter(WeeklyHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.weeks.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.weeks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new WeeklyHistoryItemView(activity);
		}
		WeeklyRecord week = activity.weeks.get(position);
		WeeklyHistoryItemView itemView = (WeeklyHistoryItemView) view;
		itemView.bind(week);
		return view;
	}

}
