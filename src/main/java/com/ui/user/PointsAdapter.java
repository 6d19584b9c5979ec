/*
 * Backs the points list with an adapter-owned list of UserPointsLite entries and binds each one
 * into a UserPointsItemView, reusing recycled views.
 */
package com.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserPointsLite;
import com.ui.view.UserPointsItemView;

import java.util.ArrayList;
import java.util.List;

class PointsAdapter extends BaseAdapter {
    List<UserPointsLite> items = new ArrayList<>();
    final IntegrationDetailActivity activity;

    PointsAdapter(IntegrationDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies into the existing list instead of keeping the caller's list, so later changes to
     * records do not reach the adapter until setItems is called again.
     */
    public void setItems(List<UserPointsLite> records) {
        items.clear();
        items.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast without a type check, so every recycled view in this list must be a
        // UserPointsItemView.
        UserPointsItemView itemView = (UserPointsItemView) (convertView == null ? new UserPointsItemView(activity) : convertView);
        itemView.bind(items.get(position));
        return itemView;
    }
}
