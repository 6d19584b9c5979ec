/*
 * Holds one grid entry: the id passed to shareTo, plus the label and icon resources the adapter
 * shows.
 */
package com.lorsalin.shop.share;

class ShareOption {
	
	int platformId;
	int labelRes;
	int iconRes;

    final ShareActivity activity;

    ShareOption(ShareActivity activity) {
        this.activity = activity;
    }

}
