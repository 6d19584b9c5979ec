/*
 * Feeds CategoryGridView's shared items list to the grid and always puts a built-in "all" entry at
 * position 0. The real categories follow it, shifted by one.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.idyyg.tokohemat.R;

class CategoryAdapter2 extends BaseAdapter {

    final CategoryGridView owner;

    private CategoryItem allItem = new CategoryItem();
    private CategoryItem emptyItem;

    CategoryAdapter2(CategoryGridView owner) {
        this.owner = owner;
        allItem.iconRes = R.drawable.ic_all;
        allItem.name = owner.getResources().getString(R.string.category_all_title);
        // The -1 id matches the value CategoryDetailLoadTask tests to request the activities page
        // instead of one category.
        allItem.id = -1L;
        allItem.tag = null;

        emptyItem = new CategoryItem();
    }

    @Override
    public int getCount() {
        // For example, 3 categories give 4 cells. An empty list still gives 2 cells: "all" plus a
        // blank item.
        return owner.items.isEmpty() ? 2 : owner.items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return allItem;
        }
        else if (owner.items.isEmpty() == false){
            // Subtract one because position 0 is taken by the "all" entry.
            return owner.items.get(position-1);
        }
        else {
            return emptyItem;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new CategoryItemView(owner.getContext());
        }
        else {
            view = convertView;
        }

        // The blank item has no name, so CategoryItemView.bind only hides its badge.
        CategoryItem item = (CategoryItem)getItem(position);
        ((CategoryItemView)view).bind(item);
        return view;
    }

}
