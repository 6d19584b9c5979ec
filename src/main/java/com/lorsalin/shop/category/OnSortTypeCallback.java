/*
 * Receives the id of the sort option picked in SortTypePopup.
 */
package com.lorsalin.shop.category;

public interface OnSortTypeCallback {
    void onSortTypeSelected(int sortType);
}
