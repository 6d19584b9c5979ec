/*
 * Lists user shows in UserShowItemView rows, binding each item and attaching the current item
 * click listener on every getView call. setShows and setItemClickListener only replace fields, so
 * rows pick up changes when they are next bound. A null list counts as empty.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.show.UserShowObj;
import com.ui.view.UserShowItemView;
import com.ui.view.user.MyShowItemListener;

import java.util.List;

public class UserShowAdapter extends BaseAdapter {

	private Context context;
	private List<UserShowObj> shows;
	private MyShowItemListener itemClickListener;

	public UserShowAdapter(Context context, List<UserShowObj> shows) {
		this.context = context;
		this.shows = shows;
	}
	
	public void setItemClickListener(MyShowItemListener listener) {
		this.itemClickListener = listener;
	}
	
	public void setShows(List<UserShowObj> data) {
		this.shows = data;
	}

	@Override
	public int getCount() {
		return shows == null ? 0 : shows.size();
	}

	@Override
	public Object getItem(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			// Rows are built in code. A recycled convertView is cast to UserShowItemView below.
			itemView = new UserShowItemView(this.context);
		}

		UserShowObj show = (UserShowObj) getItem(position);
		((UserShowItemView) itemView).bind(show);
		((UserShowItemView) itemView).setOnItemClickListener(this.itemClickListener);

		return itemView;
	}

}
