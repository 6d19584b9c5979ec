/*
 * Adapter for the win history list that shows each Revealed entry in a PkHistoryItemView,
 * formatted with the activity's unit and pkType.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.Revealed;
import com.ui.view.PkHistoryItemView;

import java.util.List;

public class RevealedAdapter extends BaseAdapter{

	private List<Revealed> items;

	public RevealedAdapter(PkWinHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list by reference and sends no notification, so callers must call
	 * notifyDataSetChanged, and later changes to that list show on the next redraw.
	 */
	public void setItems(List<Revealed> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before items are set.
		return items == null ? 0 : items.size();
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
		View rowView = convertView;
		if (rowView == null) {
			rowView = new PkHistoryItemView(activity);
		}
		PkHistoryItemView pkHistoryItem = (PkHistoryItemView) rowView;
		pkHistoryItem.bind(items.get(position), 1, activity.unit, 
				activity.pkType);
		return rowView;
	}
	
	final PkWinHistoryActivity activity;
}
