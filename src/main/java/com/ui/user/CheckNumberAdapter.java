/*
 * Backs a list of plain strings for the check-number screen, drawing each entry as a bare
 * TextView; setItems only swaps the list, so callers follow it with notifyDataSetChanged to
 * redraw.
 */
package com.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class CheckNumberAdapter extends BaseAdapter {

	private List<String> items;
	final CheckNumberActivity activity;
	
	public CheckNumberAdapter(CheckNumberActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void setItems(List<String> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before the first load.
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
		TextView textView;
		if (null == convertView) {
			textView = new TextView(activity);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(items.get(position));
		return textView;
	}

}
