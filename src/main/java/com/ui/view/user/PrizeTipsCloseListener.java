/*
 * Close-button handler for PrizeTipsView that forwards the click to the view's registered close
 * callback, and does nothing when none is set.
 */
package com.ui.view.user;

import android.view.View;
import android.view.View.OnClickListener;

class PrizeTipsCloseListener implements OnClickListener
{
	final PrizeTipsView owner;

	PrizeTipsCloseListener(PrizeTipsView o)
	{
		this.owner = o;
	}

	@Override
	public void onClick(View v)
	{
		if (null != owner.closeListener)
		{
			owner.closeListener.onClose();
		}
	}
}
