/*
 * Feeds UserBuyHistoryView's list with history records. It creates HistoryItemView rows and binds
 * each one to its record and to the parent's uid. A null list counts as empty.
 */
package com.ui.view.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserGoodsHistory;

import java.util.List;

class HistoryAdapter extends BaseAdapter {

    final UserBuyHistoryView parent;

    private List<UserGoodsHistory> items;

    HistoryAdapter(UserBuyHistoryView parent) {
        this.parent = parent;
    }

    public void setItems(List<UserGoodsHistory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, assumes setItems has been called with a non-null list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent1) {
        // Recycled rows are reused; new rows are built with the owning history view.
        if (view == null) {
            view = new HistoryItemView(this.parent, this.parent.getContext());
        }
        HistoryItemView itemView = (HistoryItemView) view;
        UserGoodsHistory obj = items.get(position);
        itemView.bind(obj,  this.parent.uid);
        // The tag carries the record so HistoryItemClickListener can read it back from the clicked
        // view.
        itemView.setTag(obj);
        return view;
    }
}
