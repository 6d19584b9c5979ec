/*
 * Builds the header row of the level table. It reuses the three-column layout of LevelFormView and
 * puts one centered text label in each column. The labels are the level, experience and reward
 * captions from string resources, and all three share one layout params object that fills its
 * container and centers in it.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class LevelFormHeaderView extends LevelFormView {

	public LevelFormHeaderView(Context context) {
		this(context, null);
	}

	public LevelFormHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LevelFormHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		RelativeLayout.LayoutParams params;
		
		// The same params object goes to all three containers, so any change made to it later
		// would reach every column.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView nameView = initViews(context);
		nameView.setText(getResources().getString(R.string.level_form_level));
		addToLeftContainer(params, nameView);
		
		TextView valueView = initViews(context);
		valueView.setText(getResources().getString(R.string.level_form_experience));
		addToMiddleContainer(params, valueView);
		
		valueView = initViews(context);
		valueView.setText(getResources().getString(R.string.level_form_reword));
		addToRightContainer(params, valueView);
	}

	/**
	 * Makes one centered label in black text. The size is read in pixels from a dimension
	 * resource, so COMPLEX_UNIT_PX keeps it from being scaled a second time.
	 */
	private TextView initViews(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.text_black_color));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_5));
		
		return view;
	}
	
}
