package com.ui.view;

import android.content.Context;
import android.widget.ListView;

public class ExpandedListView extends ListView {
	final CartListView parentView;
	
	public ExpandedListView(CartListView cartListView, Context context) {
		super(context);
		parentView = cartListView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// let the list take as much height as its items need
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
