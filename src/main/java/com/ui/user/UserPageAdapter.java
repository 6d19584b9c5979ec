/*
 * Adapter that shows UserPageView's items list as MenuItemView rows. It reads the list on every
 * call, so changes appear after notifyDataSetChanged.
 */
package com.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ui.view.NoScrollGridView;
import com.ui.view.user.MenuItemData;
import com.ui.view.user.MenuItemView;

class UserPageAdapter extends BaseAdapter {
    final UserPageView page;

    UserPageAdapter(UserPageView page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            MenuItemView item = new MenuItemView(this.page.getContext());
            itemView = item;
            // The page is set as click listener only when a view is created; recycled views
            // already have it.
            item.setOnClickListener(this.page);
        }
        // While a NoScrollGridView parent is measuring, binding is skipped. Otherwise the item is
        // bound and stored as the tag that UserPageView.onClick reads.
        if (!(parent instanceof NoScrollGridView) || !((NoScrollGridView) parent).isMeasuring()) {
            MenuItemData item = this.page.items.get(position);
            ((MenuItemView) itemView).bind(item);
            itemView.setTag(item);
        }
        return itemView;
    }
}
