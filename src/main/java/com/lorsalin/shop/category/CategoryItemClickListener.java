/*
 * Handles taps on the category grid: it opens the detail screen for the tapped category and clears
 * that category's tip flag.
 */
package com.lorsalin.shop.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.util.AnalyticsTracker;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CategoryItem category = (CategoryItem) activity.adapter.getItem(position);
        // Blank placeholder items have no name, so tapping one opens nothing; the analytics event
        // below is still sent.
        if (!TextUtils.isEmpty(category.name)) {
            CategoryActivity.openDetail(activity, category.id, category.name);
            // Hides this category's tip, then rebinds the tapped cell so the change shows without
            // reloading the grid.
            GoodsCategoryPrefs.getInstance().setTipVisible(activity, category.id, false);

            if (view instanceof CategoryItemView) {
                ((CategoryItemView) view).bind(category);
            }
        }

        AnalyticsTracker.trackCategoryItemClick(activity, category.name);
    }
}
