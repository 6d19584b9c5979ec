/*
 * Adapter for the win-history list. It renders each UserGoodsHistory in a WinHistoryItemView and
 * tags the row with its item, which WinHistoryItemClickListener later reads.
 */
package com.ui.view.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserGoodsHistory;
import com.ui.view.WinHistoryItemView;

import java.util.List;

class WinHistoryAdapter extends BaseAdapter
{
	private List<UserGoodsHistory> items;
	final WinHistoryView owner;

	public WinHistoryAdapter(WinHistoryView o)
	{
		this.owner = o;
	}

	public void setItems(List<UserGoodsHistory> historys)
	{
		this.items = historys;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// A recycled row is reused; a new item view is created only when convertView is
			// missing.
			view = new WinHistoryItemView(owner.getContext());
		}

		// Before binding, the row's status click listener is cleared so a recycled row carries
		// none over from its earlier item.
		UserGoodsHistory history = (UserGoodsHistory) getItem(position);

		((WinHistoryItemView) view).setStatusClickListener(null);
		((WinHistoryItemView) view).bindData(history);
		view.setTag(history);
		return view;
	}
}
