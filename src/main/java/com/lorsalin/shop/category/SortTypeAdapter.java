/*
 * Supplies the rows of the sort option list from the SortType list given to setItems. Each row
 * shows its label, and the check icon shows only on the selected option.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

import java.util.List;

class SortTypeAdapter extends BaseAdapter {

    final SortTypePopup outer;
    private Context context;

    List<SortType> items;

    public SortTypeAdapter(SortTypePopup outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    public void setItems(List<SortType> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Until setItems is called, items is null and the list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached to it, so the list view adds the row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.category_sort_type_list_item_view, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.icon);

        SortType type = (SortType) getItem(position);
        textView.setText(type.label);
        // Both branches set the visibility because a recycled row keeps the icon state of the row
        // it last showed.
        if (type.selected) {
            iconView.setVisibility(View.VISIBLE);
        }else {
            iconView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
