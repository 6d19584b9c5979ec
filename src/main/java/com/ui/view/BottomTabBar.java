/*
 * Builds a horizontal bottom bar with one equally wide tab for each id in tabIds. Each tab is a
 * FrameLayout holding an icon-over-label TextView and, when the tab has tip keys, a hidden
 * TipsView badge layered above it. The view id of each tab is its tab id, so a click updates the
 * selected state and passes that id to the registered listener. Each click also records two
 * analytics events, one before and one after the listener runs.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.util.AnalyticsTracker;
import com.util.ColorStateFactory;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {

	// tab ids, also used as the ids of the tab views
	public static final int[] tabIds = new int[] { 0, 1, 2, 4 };
	
	/**
	 * Receives the clicked tab's id. While it is null, clicks still change the selection and still
	 * record analytics.
	 */
	private TabClickListener2 listener;
	
	public BottomTabBar(Context context) {
		super(context);
		initTabs(context);
	}
	
	/**
	 * Picks the label, the icon, the badge type and the badge keys from the tab id. An id without
	 * a branch gets empty text and no icon, and gets no badge because tipsName stays empty.
	 */
	private View createTabView(Context context, int tabId) {
		FrameLayout view = new FrameLayout(context);
		String text = "";
		Drawable drawable = null;
		TextView inner = new TextView(context);
		TipsType tipType = TipsType.NONE;
		List<String> tipsName = new ArrayList<String>();
		if (tabId == 0) {
			text = context.getString(R.string.item_lucky_list);
			drawable = context.getResources().getDrawable(R.drawable.tab_home);
			tipsName.add("buy");
		} else if (tabId == 1) {
			text = context.getString(R.string.item_count_down_list);
			drawable = context.getResources()
					.getDrawable(R.drawable.tab_announced);
			tipsName.add("reveal");
		} else if (tabId == 2) {
			text = context.getString(R.string.discover);
			drawable = context.getResources()
					.getDrawable(R.drawable.tab_discover);
			tipsName.add("discover");
			// The discover tab and the profile tab show a red-dot badge. The cart id shows a
			// DIGEST badge, and every other tab keeps NONE.
			tipType = TipsType.RED_DOT;
		} else if (tabId == 3) {
			text = context.getString(R.string.item_cart_list);
			drawable = context.getResources().getDrawable(R.drawable.btn_cart);
			tipsName.add("cart");
			tipType = TipsType.DIGEST;
		} else if (tabId == 4) {
			text = context.getString(R.string.item_profile);
			drawable = context.getResources().getDrawable(R.drawable.tab_user);
			tipsName.add("my_message");
			tipsName.add("show");
			tipsName.add("win");
			tipsName.add("bind_third_account");
			tipType = TipsType.RED_DOT;
		}
		inner.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);
		int padding = getResources().getDimensionPixelOffset(
				R.dimen.bottom_text_image_padding);
		inner.setCompoundDrawablePadding(padding);
		inner.setText(text);
		inner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.normal_content_size_level_4));
		inner.setTextColor(ColorStateFactory.getInstance().buildColorStateList(
				getContext()));
		inner.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Half of the icon-to-text padding is used as a top margin to push the label block down
		// slightly.
		childParams.topMargin = padding / 2;
		childParams.gravity = Gravity.CENTER;
		view.addView(inner, childParams);
		
		// The badge shares the cell's centre gravity with the label and is shifted by the left and
		// bottom tip margins.
		if (!tipsName.isEmpty()) {
			TipsView tipView = new TipsView(context);
			childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			childParams.gravity = Gravity.CENTER;
			childParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_tips_margin_left);
			childParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_tips_margin_bottom);
			tipView.setBackgroundResource(R.drawable.tips_background_1);
			view.addView(tipView, childParams);
			tipView.setTextColor(getResources().getColor(R.color.white));
			tipView.setTipsType(tipType);
			// The badge starts GONE; only the TipsType and keys set below determine when it
			// appears.
			tipView.setVisibility(View.GONE);
			tipView.setTipsKeys(tipsName);
		}
		return view;
	}

	/**
	 * Maps a tab id to the label sent by trackFragmentClick. Any id outside 0 to 4 gives "error".
	 */
	public static String tabName(int tabId) {
		if (tabId == 0) {
			return "1_shop";
		} else if (tabId == 1) {
			return "2_lottery";
		} else if (tabId == 2) {
			return "3_discover";
		} else if (tabId == 3) {
			return "4_cart";
		} else if (tabId == 4) {
			return "5_profile";
		} else {
			return "error";
		}
	}

	private void initTabs(Context context) {
		setOrientation(HORIZONTAL);
		// Tabs are added in array order, so child index and tab id differ after the third tab: the
		// child at index 3 has id 4.
		for (int tab : tabIds) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Every tab has MATCH_PARENT and weight 1, so they split the bar's width equally.
			params.weight = 1;
			View child = createTabView(context, tab);
			// Setting the view id to the tab id lets onClick recover the tab from v.getId().
			child.setId(tab);
			child.setOnClickListener(this);
			// Tab 0 starts selected so that the bar has a selection before any click.
			if (tab == 0) {
				child.setSelected(true);
			}
			this.addView(child, params);
		}
	}
	
	/**
	 * Clears the selected state of every child and then selects v. If v is not one of this bar's
	 * children, no tab is left selected.
	 */
	private void updateSelection(View v) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setSelected(false);
			if (v.equals(child)) {
				v.setSelected(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Logs the raw tab id before the selection changes.
		AnalyticsTracker.trackMainBottomBarItemClick(getContext(), v.getId() + 0);
		
		updateSelection(v);
		if (this.listener != null) {
			listener.onTabClicked(v.getId());
		}
		// The second analytics call runs after the listener, with the tab's name instead of its
		// id.
		AnalyticsTracker.trackFragmentClick(getContext(), tabName(v.getId()));
	}
	
	public void setOnItemClickerListener(TabClickListener2 listener) {
		this.listener = listener;
	}
	
	/**
	 * Takes a child index, not a tab id: setSelect(3) selects the child whose id is 4. An index
	 * outside 0 to 3 leaves every tab unselected.
	 */
	public void setSelect(int position) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setSelected(i == position);
		}
	}
}
