/*
 * One row of the sort option list: its id, its label, and whether it is the selected option.
 */
package com.lorsalin.shop.category;

class SortType {
    public int sortId;
    public String label;
    public boolean selected;

    final SortTypePopup outer;

    public SortType(SortTypePopup popup, int id, String label) {
        outer = popup;
        this.sortId = id;
        this.label = label;
    }
}
