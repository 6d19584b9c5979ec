/*
 * Grid adapter over the activity's pictureList that adds one empty slot for picking another
 * picture while the count is below the maximum.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lantemex.PrizeValidator;
import com.lantemex.UploadItem;
import com.ui.view.PrizePictureView;

class ShowPrizeImageAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// If getMaxPictures returned 6, two pictures would give 3 cells with the third as the
		// placeholder, and six or more pictures would give exactly 6 cells with no placeholder.
		if (activity.pictureList.size() < PrizeValidator.getMaxPictures()) {
			return activity.pictureList.size() + 1;
		} else {
			return PrizeValidator.getMaxPictures();
		}
	}

	@Override
	public Object getItem(int position) {
		UploadItem item = null;
		// Returns null for the placeholder position.
		if (position < activity.pictureList.size()) {
			item = activity.pictureList.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			// New cells are square and send add and delete taps to the activity.
			rowView = new PrizePictureView(activity);
			((PrizePictureView) rowView).setAspectRatio(1f);
			((PrizePictureView) rowView).setAddListener(activity);
			((PrizePictureView) rowView).setDeleteListener(activity);
		}
		// the slot after the last picture is the "add" placeholder
		if (activity.pictureList.size() >= PrizeValidator.getMaxPictures() 
				|| position < activity.pictureList.size()) {
			((PrizePictureView) rowView).setPrize(activity.pictureList.get(position));
		} else {
			((PrizePictureView) rowView).setPrize(null);
		}
		return rowView;
	}
	
	ShowPrizeImageAdapter(ShowPrizeActivity activity) {
		this.activity = activity;
	}
	
	final ShowPrizeActivity activity;
}
