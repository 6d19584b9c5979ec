/*
 * Handles a tap on a grid item. It takes the ShareOption at that position, asks ShareManager to
 * share the activity's title, url, content, image and source to that option's platformId, and
 * dismisses the dialog. The activity stays open until its finish checks or a result callback close
 * it.
 */
package com.lorsalin.shop.share;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShareDialog dialog;
	
	ShareItemClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's list directly, the same index getItemId returns.
		ShareOption shareItem = this.dialog.adapter.options.get(position);
		int platformId = shareItem.platformId;
		ShareManager.getInstance().shareTo(platformId, 
				this.dialog.activity, 
				this.dialog.activity.title, 
				this.dialog.activity.url, 
				this.dialog.activity.content,
				this.dialog.activity.imageUrl, 
				this.dialog.activity.source);

		this.dialog.activity.shareDialog.dismiss();
	}

}
