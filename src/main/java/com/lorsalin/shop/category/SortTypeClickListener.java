/*
 * Handles a tap in the sort list by making the tapped option the only selected one and redrawing
 * the rows so only its check icon shows. It then passes the option's id to SortTypePopup.select,
 * which hides the popup and notifies the callback.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

class SortTypeClickListener implements AdapterView.OnItemClickListener {

    final SortTypePopup sortPopup;
    final List types;


    SortTypeClickListener(SortTypePopup popup, List types) {
        this.sortPopup = popup;
        this.types = types;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortType sort = (SortType) types.get(position);
        Iterator<SortType> iterator = types.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }
        sort.selected = true;

        sortPopup.adapter.notifyDataSetChanged();
        sortPopup.select(sort.sortId);
    }
}
