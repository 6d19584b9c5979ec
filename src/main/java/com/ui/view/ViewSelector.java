/*
 * Single-choice grid. setAdapter asks an ItemViewAdapter for every item view, arranges the views
 * in rows of colCount equal-width cells, and gives each item a click listener carrying its index.
 * updatePosition rebinds the old and new selection through the adapter. setSpacing and setColCount
 * only take effect on the next setAdapter call, because the layout is built only there.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewSelector extends LinearLayout {

	private int selectedPosition;
	private View selectedView;
	private List<View> itemViews;
	private int colCount = 3;
	private int rowSpacing;
	private int columnSpacing;
	private ItemViewAdapter adapter;

	public ViewSelector(Context context) {
		this(context, null);
	}

	public ViewSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		itemViews = new ArrayList<View>();
		colCount = 3;
	}

	/**
	 * Rebinds only when the selection changes: the previous view with (true, false) and the new
	 * one with (false, true). Reselecting the same view only records the position.
	 */
	void updatePosition(int position) {
		View view = itemViews.get(position);
		if (view != selectedView) {
			if (selectedView != null) {
				adapter.bindItemView(selectedPosition, selectedView, true,
						false);
			}
			adapter.bindItemView(position, view, false, true);
		}
		this.selectedPosition = position;
		this.selectedView = view;
	}

	public void setSpacing(int rowSpacing, int columnSpacing) {
		this.rowSpacing = rowSpacing;
		this.columnSpacing = columnSpacing;
	}

	public void setAdapter(ItemViewAdapter adapter, int selectPosition) {
		this.adapter = adapter;
		int count;
		removeAllViews();
		itemViews.clear();

		selectedView = null;
		count = adapter.getCount();
		// Rounds up, so 7 items in 3 columns give 3 rows, the last holding one item and two
		// placeholders.
		int row = (count / colCount) + (count % colCount > 0 ? 1 : 0);
		for (int i = 0; i < row; i++) {
			LayoutParams rowParams = null;
			LinearLayout rowLayout = new LinearLayout(getContext());
			for (int j = 0; j < colCount; j++) {
				int idx = i * colCount + j;
				View view;
				if (idx < count) {
					view = adapter.getItemView(idx);
				} else {
					// placeholder that keeps the last row's cells aligned
					view = new View(getContext());
				}

				// itemViews keeps grid order including placeholders, so index i matches adapter
				// position i for every real item.
				itemViews.add(view);

				ViewGroup.LayoutParams itemParams = view.getLayoutParams();
				// The item's own height is kept, and its width is replaced by a weighted share of
				// the row.
				int height = itemParams != null ? itemParams.height
						: ViewGroup.LayoutParams.WRAP_CONTENT;
				rowParams = new LayoutParams(0, height);
				rowParams.weight = 1;

				if (j < colCount - 1) {
					rowParams.rightMargin = columnSpacing;
				}

				rowLayout.addView(view, rowParams);
				// Placeholders are invisible rather than gone, so they still take their share of
				// the width.
				if (idx >= count) {
					view.setVisibility(View.INVISIBLE);
				}
			}

			rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			if (i < row - 1) {
				rowParams.bottomMargin = rowSpacing;
			}
			this.addView(rowLayout, rowParams);
		}

		for (int i = 0; i < count; i++) {
			itemViews.get(i).setOnClickListener(
					new ViewSelectorClickListener(this, i));
		}

		// A position at or past the item count leaves nothing selected.
		if (selectPosition < count) {
			updatePosition(selectPosition);
		}
	}

	/**
	 * Values of 0 or less are ignored.
	 */
	public void setColCount(int colCount) {
		if (colCount > 0) {
			this.colCount = colCount;
		}
	}
}
