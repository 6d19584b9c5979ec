/*
 * Receives the category chosen in CategoryGridView, including the "all" entry.
 */
package com.lorsalin.shop.category;

public interface CategorySelectCallback {
    public void onCategorySelected(CategoryItem category);
}
