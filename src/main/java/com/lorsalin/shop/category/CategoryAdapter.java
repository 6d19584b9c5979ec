/*
 * Feeds the category grid from the activity's categories list and always places a fixed all item
 * at position 0. When that list is empty it reports two rows, the all item plus a blank
 * placeholder, so the grid shows at least two cells.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.idyyg.tokohemat.R;

class CategoryAdapter extends BaseAdapter {

    final CategoryActivity activity;
    private CategoryItem allItem = new CategoryItem();
    private CategoryItem emptyItem;

    CategoryAdapter(CategoryActivity activity) {
        this.activity = activity;

        allItem.iconRes = R.drawable.ic_all;
        allItem.name = activity.getResources().getString(R.string.category_all_title);
        allItem.id = -1;
        allItem.tag = null;

        emptyItem = new CategoryItem();
    }

    @Override
    public int getCount() {
        // For example, 3 loaded categories give 4 rows, and an empty list gives 2.
        return activity.categories.isEmpty() ? 2 : activity.categories.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return allItem;
        }
        else if (activity.categories.isEmpty()) {
            return emptyItem;
        }
        else {
            // Shift by one because position 0 is taken by the all item.
            return activity.categories.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new CategoryItemView(activity);
        }

        CategoryItem categoryItem = (CategoryItem) getItem(position);
        ((CategoryItemView) convertView).bind(categoryItem);
        return convertView;
    }

}
