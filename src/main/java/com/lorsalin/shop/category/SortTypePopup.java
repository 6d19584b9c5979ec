/*
 * Overlay that lists five fixed sort options and reports which one the user picks. The constructor
 * inflates the layout into this view, sets a translucent background, then builds the option list,
 * the adapter and the click listener. A tap goes to SortTypeClickListener, which marks the option
 * as selected. It then calls select, which hides the overlay and passes the id to the callback
 * registered with setOnSortTypeCallback.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.idyyg.tokohemat.R;

import java.util.ArrayList;
import java.util.List;

public class SortTypePopup extends LinearLayout {

    // ===========================================================
    // Fields
    // ===========================================================

    private ListView sortListView;

    private int selectedSort;
    private OnSortTypeCallback callback;

    /**
     * Package-visible so SortTypeClickListener can redraw the rows after changing the selection.
     */
    SortTypeAdapter adapter;

    // ===========================================================
    // Constructors
    // ===========================================================
    public SortTypePopup(Context context) {
        super(context);
        init(context);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void initViews() {
        // Works only after init has inflated the layout into this view.
        sortListView = (ListView) findViewById(R.id.list_view);

        loadSortTypes();
    }

    /**
     * Hides the popup first, then reports the id; with no callback set, a choice only hides the
     * popup.
     */
    void select(int sortId) {
        setVisibility(View.GONE);

        if (callback != null) {
            callback.onSortTypeSelected(sortId);
        }
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views as children, which initViews
        // then looks up.
        View.inflate(context, R.layout.category_sort_type_select_view_layout, this);
        // ARGB color with alpha 0xcc: black that lets the content behind it partly show through.
        setBackgroundColor(0xcc000000);

        selectedSort = 1;

        initViews();
    }

    /**
     * Ids run 1 to 5 in list order. The first option starts selected, which matches selectedSort
     * and GoodsCategoryActivity's default sortType of 1.
     */
    private void loadSortTypes() {
        SortType hot = new SortType(this, 1, "最热门");
        hot.selected = true;

        SortType newer = new SortType(this, 2, "最新");
        SortType quick = new SortType(this, 3, "最快");
        SortType expensive = new SortType(this, 4, "最贵");
        SortType easy = new SortType(this, 5, "最易中");

        List<SortType> types = new ArrayList<SortType>();

        types.add(hot);
        types.add(newer);
        types.add(quick);
        types.add(expensive);
        types.add(easy);

        adapter = new SortTypeAdapter(this, getContext());
        adapter.setItems(types);

        sortListView.setAdapter(adapter);
        // The listener gets the same list object as the adapter, so the selection flags it changes
        // show on the next redraw.
        sortListView.setOnItemClickListener(new SortTypeClickListener(this, types));

    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void setOnSortTypeCallback(OnSortTypeCallback callback) {
        this.callback = callback;
    }

}
