/*
 * Row view for one discover entry. The layout is inflated once, and setDiscover fills the picture,
 * tag badge, title, subtitle and a red-dot tip from a Discover record, then stores the record as
 * the view's tag. The resource-based setters let callers fill a fixed row without a record, and
 * setDividerHeight and setDividerVisibility adjust a divider strip inside the layout.
 */
package com.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.Discover;
import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;
import com.util.DensityUtil;
import com.util.ImageLoader;

public class DiscoverItemView extends RelativeLayout {

	private ImageView pictureView;
	private ImageView tipsView;
	private TextView tagView;
	private TextView titleView;
	private TextView subTitleView;
	private View customDividerView;

	public DiscoverItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	public DiscoverItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiscoverItemView(Context context) {
		this(context, null);
	}

	private void setupView(Context context) {
		inflate(context, R.layout.discover_item_view, this);
		pictureView = (ImageView) findViewById(R.id.picture);
		tipsView = (ImageView) findViewById(R.id.tips);
		titleView = (TextView) findViewById(R.id.title);
		subTitleView = (TextView) findViewById(R.id.sub_title);
		// The tip drawable is set once here; showTips and hideTips only toggle its visibility.
		tipsView.setImageDrawable(getResources().getDrawable(
				R.drawable.red_dot_tips));
		tagView = (TextView) findViewById(R.id.tag);
		setBackgroundColor(getResources()
				.getColor(R.color.global_background_color));
		customDividerView = findViewById(R.id.custom_divider);
	}

	public void showTips() {
		tipsView.setVisibility(View.VISIBLE);
	}

	public void setDiscover(Discover discover) {
		ImageLoader.display(getContext(), pictureView, discover.icon);

		setTagText(discover.tag);
		titleView.setText(discover.title);
		subTitleView.setText(discover.desc);
		// Any positive notify count shows the red dot, while zero or a negative count hides it, so
		// a reused row does not keep a dot from an earlier record.
		if (discover.notify > 0) {
			showTips();
		} else {
			hideTips();
		}
		setTag(discover);
	}

	/**
	 * A null or empty tag hides the badge. The tag is upper-cased for both display and comparison,
	 * so "hot" and "Hot" both get the yellow background, and every other tag gets the red one.
	 */
	public void setTagText(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			String tagUpper = tag.toUpperCase();
			if ("HOT".equals(tagUpper)) {
				BadgeHelper.setBackground(tagView, 
						getResources().getDrawable(R.drawable.solid_yellow_r7));
			} else {
				BadgeHelper.setBackground(tagView, 
						getResources().getDrawable(R.drawable.solid_red_r7));
			}
			tagView.setText(tagUpper);
			tagView.setVisibility(View.VISIBLE);
		} else {
			tagView.setVisibility(View.GONE);
		}
	}

	public void hideTips() {
		tipsView.setVisibility(View.GONE);
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

	/**
	 * The height is given in dp and converted to pixels. Exactly 0.5 picks the list-divider color;
	 * any other value, such as 8, picks the gray color.
	 */
	public void setDividerHeight(double dividerHeight) {
		LayoutParams lp = (LayoutParams) customDividerView.getLayoutParams();
		lp.height = DensityUtil.dpToPx(dividerHeight);
		if (dividerHeight == 0.5) {
			customDividerView.setBackgroundResource(R.color.list_divider);
		} else {
			customDividerView.setBackgroundResource(R.color.global_gray_color);
		}
	}

	public void setDividerVisibility(int visibility) {
		customDividerView.setVisibility(visibility);
	}

	public void setPicture(int imageRes) {
		pictureView.setImageDrawable(getResources().getDrawable(imageRes));
	}

	public void setSubTitle(int stringRes) {
		subTitleView.setText(stringRes);
	}

	public void setTitle(int stringRes) {
		titleView.setText(stringRes);
	}
}
