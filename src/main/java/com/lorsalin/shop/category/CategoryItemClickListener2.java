/*
 * Passes the tapped cell's CategoryItem, including the "all" and blank entries, to the grid's
 * callback and then hides the grid.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {

    final CategoryGridView owner;

    CategoryItemClickListener2(CategoryGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryItem item = (CategoryItem)owner.adapter.getItem(position);
        CategoryGridView.dispatchSelected(owner, item);
        owner.setVisibility(View.GONE);
    }

}
