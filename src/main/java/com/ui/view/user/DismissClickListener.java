/*
 * Click handler that dismisses the owning ProfileBannerView's chat dialog; that dialog must be
 * non-null when the click arrives.
 */
package com.ui.view.user;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener
{
	final ProfileBannerView dialog;

	DismissClickListener(final ProfileBannerView o)
	{
		this.dialog = o;
	}

	@Override
	public void onClick(View v)
	{
		dialog.chatDialog.dismiss();
	}
}
