/*
 * One tab cell of a TabSelectView, made of a title and an indicator view. Colors and text sizes
 * are read from fields of the owner each time the state changes, so they always follow the owner's
 * current style.
 */
package com.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

class TabItemView extends LinearLayout {
	private TextView titleView;
	private View iconView;
	final TabSelectView owner;

	public TabItemView(TabSelectView tabSelectView, Context context) {
		super(context);
		owner = tabSelectView;
		setupView();
	}

	private void setupView() {
		inflate(getContext(), R.layout.tab_select_item, this);
		titleView = (TextView) findViewById(R.id.title);
		iconView = findViewById(R.id.icon);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setSelectedState(boolean selected) {
		if (selected) {
			titleView.setTextColor(owner.selectedColor);
			iconView.setBackgroundColor(owner.selectedColor);
			// A text size of zero means no size is set, so the current size is kept. Sizes are
			// given in raw pixels.
			if (owner.selectedTextSize != 0) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						owner.selectedTextSize);
			}
		} else {
			titleView.setTextColor(owner.normalColor);
			// The unselected indicator is painted with the translucent color.
			iconView.setBackgroundColor(getResources().getColor(
					R.color.translucent_color));
			if (owner.textSize != 0) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						owner.textSize);
			}
		}
	}
}
