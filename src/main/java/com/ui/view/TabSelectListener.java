/*
 * Callbacks for tab indexes. TabClickListener calls onTabClicked on each tap, before it selects
 * the tab.
 */
package com.ui.view;

public interface TabSelectListener {
	public void onTabClicked(int index);

	public void onTabChanged(int index);
}
