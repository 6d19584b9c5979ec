/*
 * Opens ShowBigImageActivity with the URL for one fixed thumbnail slot of a UserShowItemView2.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ui.activity.ShowBigImageActivity;

class ShowImageClickListener implements View.OnClickListener {

	final UserShowItemView2 owner;
	final Context context;
	final int index;

	ShowImageClickListener(UserShowItemView2 owner_, Context context_,
			int index_) {
		this.owner = owner_;
		this.context = context_;
		this.index = index_;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShowBigImageActivity.class);
		// The URL is looked up at click time, so it reflects the data bound last. It can be null
		// under the rules in getImageUrl.
		intent.putExtra("show_img_url",
				owner.getImageUrl(index));
		context.startActivity(intent);
	}

}
