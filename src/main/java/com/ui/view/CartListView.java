/*
 * Wraps one list of cart rows in a linear layout. The list is built once, at construction, and
 * each call to setCartItems gives it a new adapter over the new list.
 */
package com.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.data.model.CartItem;

import java.util.List;

public class CartListView extends LinearLayout {
	ExpandedListView listView;

	public CartListView(Context context) {
		super(context);
		setupView(context);
	}
	
	private void setupView(Context context) {
		listView = new ExpandedListView(this, context);
		listView.setDivider(null);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setCartItems(List<CartItem> list) {
		// The adapter is new on every call, so no rows from an earlier list stay behind.
		CartItemAdapter adapter = new CartItemAdapter(this, getContext());
		adapter.setItems(list);
		listView.setAdapter(adapter);
	}
	
	
}
