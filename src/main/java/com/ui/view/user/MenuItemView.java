/*
 * Compound row view for a user menu. It inflates the menu_item layout and looks up the title, tag,
 * arrow and three TipsView children once. bind then fills them from a MenuItemData: a nonzero
 * titleRes selects the filled branch, and otherwise the row is cleared.
 */
package com.ui.view.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;

public class MenuItemView extends RelativeLayout {

	private TextView title;

	private TipsView leftTips;

	private TipsView rightTips;

	private TipsView redDotTips;

	private ImageView arrow;

	private ImageView tag;

	public MenuItemView(Context context) {

		this(context, null);

	}

	public MenuItemView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		initViews(context);

	}

	private void initViews(Context context) {

		inflate(context, R.layout.menu_item, this);

		title = (TextView) findViewById(R.id.title);

		tag = (ImageView) findViewById(R.id.tag);

		leftTips = (TipsView) findViewById(R.id.left_text_tips);

		leftTips.setTipsType(TipsType.TEXT);

		rightTips = (TipsView) findViewById(R.id.right_text_tips);

		rightTips.setTipsType(TipsType.TEXT);

		// The right tips text size comes from a pixel dimension, so it is set in COMPLEX_UNIT_PX
		// to avoid a second density scaling.
		rightTips.setTipsTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.user_page_right_tips_text_size));
		redDotTips = (TipsView) findViewById(R.id.reddot_tips);

		redDotTips.setTipsType(TipsType.RED_DOT);

		arrow = (ImageView) findViewById(R.id.arrow);

	}

	public void bind(MenuItemData data) {

		// titleRes only decides which branch runs; the shown text comes from titleText.
		if (data.titleRes != 0) {

			title.setText(data.titleText);

			// An empty or null key passes null to the tips view. The tips image is set only for a
			// non-empty red-dot key with a nonzero tipsImageRes.
			if (TextUtils.isEmpty(data.redDotKey))
				redDotTips.setTipsKey(null);
			else {
				redDotTips.setTipsKey(data.redDotKey);
				if (data.tipsImageRes != 0) {
					redDotTips.setTipsImageDrawable(data.tipsImageRes);
				}
			}
			// A zero arrowRes keeps whatever arrow image the view already has.
			if (data.arrowRes != 0) {
				arrow.setImageResource(data.arrowRes);
			}

			if (TextUtils.isEmpty(data.leftTipsKey)) {
				leftTips.setTipsKey(null);
			} else {
				leftTips.setTipsKey(data.leftTipsKey);
			}

			if (TextUtils.isEmpty(data.rightTipsKey)) {
				rightTips.setTipsKey(null);
			} else {
				rightTips.setTipsKey(data.rightTipsKey);
			}

			// The icon is drawn to the left of the title at its intrinsic size.
			Drawable drawable = getResources().getDrawable(data.iconRes);

			title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		} else {

			// The empty branch clears the title, its icon, the tag image, and the left and red-dot
			// tips.
			title.setText(null);

			leftTips.setTipsKey(null);

			redDotTips.setTipsKey(null);

			tag.setImageDrawable(null);

			title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		}

	}

}
