/*
 * Forwards a tap to the selector's updatePosition, using the position fixed when the listener was
 * created.
 */
package com.ui.view;

import android.view.View;

class ViewSelectorClickListener implements View.OnClickListener{
	
	final ViewSelector selector;
	private int position;
	
	ViewSelectorClickListener(ViewSelector selector_,int pos){
		this.selector = selector_;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		selector.updatePosition(position);
	}
	
	
	
}
