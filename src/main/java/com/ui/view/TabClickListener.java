/*
 * Handles a tab tap by reading the tab index from the tapped view's tag. It reports the index to
 * the owner's listener when one is set, then selects that tab.
 */
package com.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabSelectView tabView;

	TabClickListener(TabSelectView tabSelectView) {
		tabView = tabSelectView;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must hold an Integer. A null or other type fails here.
		int index = (Integer) v.getTag();
		if (tabView.onItemSelectListener != null) {
			tabView.onItemSelectListener.onTabClicked((Integer) v.getTag());
		}
		tabView.select(index);
	}

}
