/*
 * Base row for the level tables. It inflates a layout with top and bottom dividers and left,
 * middle and right containers, and keeps references to them. Subclasses fill each container with
 * one child view. They call the add methods from their own constructors after super returns, since
 * the fields are set only inside initViews.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.idyyg.tokohemat.R;

public class LevelFormView extends RelativeLayout {

	private View topDivider;
	private View bottomDivider;
	private RelativeLayout leftContainer;
	private RelativeLayout middleContainer;
	private RelativeLayout rightContainer;
	
	public LevelFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.level_form_view, this);
		
		topDivider = findViewById(R.id.top_divider);
		bottomDivider = findViewById(R.id.bottom_divider);
		leftContainer = (RelativeLayout) findViewById(R.id.left_container);
		middleContainer = (RelativeLayout) findViewById(R.id.middle_container);
		rightContainer = (RelativeLayout) findViewById(R.id.right_container);
	}

	public void hideTopDivider() {
		topDivider.setVisibility(View.GONE);
	}
	
	/**
	 * Clears the container first, so each column holds at most one child and a second call
	 * replaces the earlier view.
	 */
	public void addToLeftContainer(RelativeLayout.LayoutParams params, View child) {
		leftContainer.removeAllViews();
		leftContainer.addView(child, params);
	}
	
	public void addToMiddleContainer(RelativeLayout.LayoutParams params, View child) {
		middleContainer.removeAllViews();
		middleContainer.addView(child, params);
	}
	
	public void addToRightContainer(RelativeLayout.LayoutParams params, View child) {
		rightContainer.removeAllViews();
		rightContainer.addView(child, params);
	}
	
}
