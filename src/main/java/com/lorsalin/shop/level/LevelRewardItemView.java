/*
 * Draws one row of the level reward table on the LevelFormView columns. The left column shows the
 * level icon and name from an inflated layout, and the middle shows the needed experience in red.
 * The right column holds a claim button whose clicks go through LevelRewardClickListener to the
 * callback set with setRewordClickListener. setLevelInfo fills the row and stores the info that
 * later clicks report, and the top divider is hidden for every row.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;
import com.util.ImageLoader;

public class LevelRewardItemView extends LevelFormView {

	private ImageView iconView;
	private TextView titleView;
	private TextView valueView;
	private TextView rewardButton;
	
	/**
	 * Package-private so that LevelRewardClickListener can read both fields at click time.
	 */
	LevelInfo2 levelInfo;
	LevelRewardClickCallback rewardClickCallback;
	
	public LevelRewardItemView(Context context) {
		this(context, null);
	}

	public LevelRewardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LevelRewardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutParams params;
		
		// These params fill and center within the container and are used for the left and middle
		// columns; the button gets its own params below.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		View nameView = View.inflate(context, R.layout.level_name_container, null);
		iconView = (ImageView) nameView.findViewById(R.id.icon);
		titleView = (TextView) nameView.findViewById(R.id.title);
		addToLeftContainer(params, nameView);
		
		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER);
		valueView.setTextColor(getResources().getColor(R.color.text_red_color));
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
		addToMiddleContainer(params, valueView);
		
		rewardButton = new TextView(context);
		// The button has a fixed width and height from dimension resources and is centered in the
		// right container.
		params = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.level_form_button_width), getResources().getDimensionPixelOffset(R.dimen.level_form_button_height));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rewardButton.setGravity(Gravity.CENTER);
		rewardButton.setTextColor(getResources().getColor(R.color.text_gray_color));
		rewardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
		rewardButton.setOnClickListener(new LevelRewardClickListener(this));
		addToRightContainer(params, rewardButton);
		
		hideTopDivider();
	}

	/**
	 * Coupon values: 0 means no reward, 1 claimable, 2 already claimed, 3 not claimable. Only 1
	 * enables the button. Any other value leaves its text, colors and enabled state as the
	 * previous call left them, which carries over when a row is reused.
	 */
	public void setLevelInfo(LevelInfo2 levelInfo) {
		// The local drawable chosen by level number is passed as the default for the remote icon.
		ImageLoader.display(getContext(), iconView, levelInfo.icon, LevelIcons.getLevelIconRes(getContext(), levelInfo.level));
		titleView.setText(levelInfo.name);
		valueView.setText(String.valueOf(levelInfo.needExp));
		
		if (levelInfo.coupon == 0) { //无奖励
			rewardButton.setTextColor(getResources().getColor(R.color.text_gray_color));
			BadgeHelper.setBackground(rewardButton, getResources().getDrawable(R.color.translucent_color));
			rewardButton.setText(getResources().getString(R.string.level_reword_none));
			rewardButton.setEnabled(false);
		} else if (levelInfo.coupon == 2) { //已经领取
			rewardButton.setTextColor(getResources().getColor(R.color.white));
			BadgeHelper.setBackground(rewardButton, getResources().getDrawable(R.drawable.solid_gray_button_2));
			rewardButton.setText(getResources().getString(R.string.level_reword_acquired));
			rewardButton.setEnabled(false);
		} else if (levelInfo.coupon == 1) { //可以领取
			rewardButton.setTextColor(getResources().getColor(R.color.text_red_color));
			BadgeHelper.setBackground(rewardButton, getResources().getDrawable(R.drawable.stroke_red_button));
			rewardButton.setText(getResources().getString(R.string.level_reword_get));
			rewardButton.setEnabled(true);
		} else if (levelInfo.coupon == 3) { //不能领取
			rewardButton.setTextColor(getResources().getColor(R.color.white));
			BadgeHelper.setBackground(rewardButton, getResources().getDrawable(R.drawable.solid_gray_button_2));
			rewardButton.setText(getResources().getString(R.string.level_reword_can_not_get));
			rewardButton.setEnabled(false);
		}
		
		// Stored after styling. The click listener reads this field, so a tap reports the info
		// from the latest call.
		this.levelInfo = levelInfo;
	}
	
	/**
	 * Replaces any earlier callback; passing null makes taps do nothing.
	 */
	public void setRewordClickListener(LevelRewardClickCallback listener) {
		this.rewardClickCallback = listener;
	}
	
}
