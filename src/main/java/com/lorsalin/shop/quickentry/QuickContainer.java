/*
 * Shows quick entries as a horizontal scrolling row of item views, each a quarter of the
 * container's measured width. While attached it observes QuickEntryStore, and each notification
 * rereads the stored JSON and passes it to setEntries. setEntries rebinds existing children, then
 * takes views from a pool of detached ones, and only then creates new views. When onMeasure finds
 * a new width, it posts QuickContainerLayoutRunnable to resize the children already in the row.
 */
package com.lorsalin.shop.quickentry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class QuickContainer extends HorizontalScrollView implements Observer{
	int itemWidth;
	LinearLayout itemContainer;
	/**
	 * Item views that setEntries has removed, kept so they can be rebound instead of inflated
	 * again.
	 */
	private List<QuickEntryItemView> recycledItems = new ArrayList<QuickEntryItemView>();
	private List<QuickEntry> entries = new ArrayList<QuickEntry>();
	
	public QuickContainer(Context context) {
		this(context, null);
	}

	public QuickContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}
	
	private LinearLayout.LayoutParams createItemLayoutParams(){
		return new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private void setupView(Context context){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(itemContainer, params);
	}
	
	/**
	 * Worked case: with 6 children and 4 entries, children 0-3 are rebound, children 4-5 lose
	 * their tips, join recycledItems and are removed. With 4 children and 6 entries, the two extra
	 * entries take pooled views first and new ones after that. A null list removes every child.
	 */
	public void setEntries(List<QuickEntry> nEntries){
		entries.clear();
		if(nEntries != null){
			entries.addAll(nEntries);
		}
		int size = entries.size();
		int childCount = itemContainer.getChildCount();
		for(int i = 0; i < size; i++){
			QuickEntry entry = entries.get(i);
			if(i < childCount){
				QuickEntryItemView itemView = (QuickEntryItemView) itemContainer.getChildAt(i);
				itemView.bind(entry);
			}else if(recycledItems.size() > 0){
				QuickEntryItemView rView = recycledItems.remove(0);
				rView.bind(entry);
				itemContainer.addView(rView, createItemLayoutParams());
			}else{
				QuickEntryItemView itemView = new QuickEntryItemView(getContext());
				itemView.bind(entry);
				itemContainer.addView(itemView, createItemLayoutParams());
			}
		}
		if(childCount > size){
			for(int i = size; i < childCount; i++){
				QuickEntryItemView cView = (QuickEntryItemView) itemContainer.getChildAt(i);
				cView.clearTips();
				recycledItems.add(cView);
			}
			itemContainer.removeViews(size, childCount - size);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Loads the stored config at once, since the store only notifies on later saves;
		// unsubscribing on detach stops the static store from holding this view.
		update(null, null);
		QuickEntryStore.addObserver(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		QuickEntryStore.removeObserver(this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Four items fill the visible row, so 1080 pixels gives 270 per item.
		int width = getMeasuredWidth() / 4;
		if(width != itemWidth){
			itemWidth = width;
			post(new QuickContainerLayoutRunnable(this));
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		String json = QuickEntryStore.readConfig(getContext());
		List<QuickEntry> entries = QuickEntry.parseList(json);
		// Fewer than four parsed entries, including the empty list from unreadable JSON, leaves
		// the current row as it is.
		if(entries != null && entries.size() >= 4){
			setEntries(entries);
		}
	}

}
