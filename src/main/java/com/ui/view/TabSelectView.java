/*
 * Horizontal row of equal-width tabs with a single selection. setTabs resolves colors, text sizes
 * and title strings, then rebuilds the children, and select moves the selected state and notifies
 * the listener. Each tab is a TabItemView constructed with this view, and all tabs share one
 * TabClickListener built at construction. select, setTabTitle, setTabHtmlTitle and
 * setDividerVisibility use the tab array and divider that setTabs creates, so setTabs has to run
 * first.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;
import com.util.DensityUtil;

public class TabSelectView extends FrameLayout {

	/**
	 * -1 means no tab has been selected.
	 */
	private int selectedIndex = -1;

	TabSelectListener onItemSelectListener;

	int selectedColor;

	int normalColor;
	
	/**
	 * Pixel size, left at zero unless a nonzero dimension id is given.
	 */
	int selectedTextSize;
	
	int textSize;

	private TabItemView[] tabs;

	private View.OnClickListener tabClickListener;

	private View dividerView;

	public TabSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		tabClickListener = new TabClickListener(this);
	}

	public TabSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public TabSelectView(Context context) {
		this(context, null);
	}
	
	private void loadColors(int selectedColorId, int normalColorId) {
		selectedColor = getResources().getColor(selectedColorId);
		normalColor = getResources().getColor(normalColorId);
	}
	
	/**
	 * An id of 0 keeps the previous size, which is how the three-argument setTabs leaves both
	 * sizes unchanged.
	 */
	private void loadDimens(int selectedSizeId, int textSizeId) {
		if (selectedSizeId != 0) {
			selectedTextSize = getResources().getDimensionPixelSize(selectedSizeId);
		}
		
		if (textSizeId != 0) {
			textSize = getResources().getDimensionPixelSize(textSizeId);
		}
	}

	/**
	 * Clears all children, then adds the hidden 0.5 dp bottom divider first and the tab row after
	 * it, so the row is drawn over the divider in the FrameLayout.
	 */
	private void setTitles(String[] titles) {
		this.removeAllViews();
		dividerView = new View(getContext());
		FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5));
		dividerView.setBackgroundResource(R.color.list_divider);
		dividerParams.gravity = Gravity.BOTTOM;
		addView(dividerView, dividerParams);
		dividerView.setVisibility(View.GONE);

		LinearLayout linearLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(linearLayout, layoutParams);
		tabs = new TabItemView[titles.length];
		// Width 0 with weight 1 splits the row equally, so 4 titles give each tab a quarter. One
		// params object is shared by all tabs.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < titles.length; i++) {
			TabItemView tabItem = new TabItemView(this, getContext());
			tabItem.setTitle(titles[i]);
			tabItem.setSelectedState(false);
			// Each tab carries its index as an Integer tag.
			tabItem.setTag(i);
			tabItem.setOnClickListener(tabClickListener);
			linearLayout.addView(tabItem, itemParams);
			tabs[i] = tabItem;
		}
	}

	/**
	 * Out-of-range indexes are ignored. Reselecting the current tab changes no state but still
	 * calls the listener, so onTabChanged fires on every valid call.
	 */
	public void select(int index) {
		if (index < 0 || index >= tabs.length) {
			return;
		}

		if (index != this.selectedIndex) {
			tabs[index].setSelectedState(true);
			if (this.selectedIndex >= 0 && this.selectedIndex < tabs.length) {
				TabItemView oldItem = tabs[this.selectedIndex];
				if (oldItem != null) {
					oldItem.setSelectedState(false);
				}
			}

			this.selectedIndex = index;
		}

		if (onItemSelectListener != null) {
			onItemSelectListener.onTabChanged(index);
		}
	}

	public void setTabTitle(int index, String text) {
		if (index >= 0 && index < tabs.length) {
			tabs[index].setTitle(text);
		}
	}
	
	public void setTabs(int[] titles, int selectedColorId, int normalColorId) {
		setTabs(titles, selectedColorId, normalColorId, 0, 0);
	}

	public void setTabs(int[] titles, int selectedColorId, int normalColorId, int selectedTextSize, int textSize) {
		loadDimens(selectedTextSize, textSize);
		loadColors(selectedColorId, normalColorId);
		String[] titleStrings = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			titleStrings[i] = getResources().getString(titles[i]);
		}
		setTitles(titleStrings);
	}

	public void setTabHtmlTitle(int index, String htmlText) {
		if (index >= 0 && index < tabs.length) {
			tabs[index].setTitle(Html.fromHtml(htmlText));
		}
	}

	public int getCurrentSelectIndex() {
		return selectedIndex;
	}

	public void setDividerVisibility(int visibility) {
		dividerView.setVisibility(visibility);
	}

	public void setOnItemSelectListener(TabSelectListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}
}
