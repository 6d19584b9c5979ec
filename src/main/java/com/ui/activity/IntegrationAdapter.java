/*
 * Adapter over a mixed list of Objects. Every row is an IntegrationItemView that is bound to its
 * own item and to the one after it. The list is a package field that the activity replaces before
 * notifying.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ui.view.IntegrationItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points screen: category titles (String) and their Integration entries, as built by
 * IntegrationActivity.buildItems. The activity replaces items and notifies.
 */
class IntegrationAdapter extends BaseAdapter {
	List<Object> items = new ArrayList<Object>();

	IntegrationAdapter(IntegrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids do not stay stable when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is only one row view type, so any recycled convertView can be rebound.
			convertView = new IntegrationItemView(activity);
		}
		// The next item decides whether the row draws its divider.
		Object next = position + 1 < items.size() ? items.get(position + 1) : null;
		((IntegrationItemView) convertView).bind(items.get(position), next);
		return convertView;
	}

	/**
	 * Serves as the Context for new row views.
	 */
	final IntegrationActivity activity;
}
