/*
 * Contract for supplying a counted list of item views and binding each one by position.
 */
package com.ui.view;

import android.view.View;

public interface ItemViewAdapter {

	void bindItemView(int position, View convertView, boolean hasNext,
			boolean first);

	View getItemView(int position);

	int getCount();

}
