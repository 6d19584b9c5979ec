/*
 * Shows one row per cart item in a list, with the goods name and the count. The owner passes a
 * list through setItems before it attaches the adapter. Each row is inflated from a layout only
 * when no recycled view is offered, and is then filled from the item at that position.
 */
package com.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.data.model.CartItem;
import com.idyyg.tokohemat.R;

import java.util.List;

class CartItemAdapter extends BaseAdapter {
	final CartListView parentView;

	private List<CartItem> items;
	private Context context;
	
	public CartItemAdapter(CartListView view, Context context) {
		this.parentView = view;
		this.context = context;
	}

	public void setItems(List<CartItem> list) {
		items = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks for an item before setItems has
		// run.
		return items != null ? items.size() : 0;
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
		View view;
		// Reusing the recycled row means a row is inflated only the first time a slot appears on
		// screen.
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.pre_pay_list_view_item, parent, false);
		}
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView countText = (TextView) view.findViewById(R.id.count);
		
		CartItem item = (CartItem) getItem(position);
		titleText.setText(item.goods.name);
		countText.setText(String.valueOf(item.count));
		return view;
	}

}
