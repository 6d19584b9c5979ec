/*
 * A translucent overlay that inflates a category grid, starts loading categories as soon as it is
 * constructed, and reports the tapped category to a registered callback. CategoryLoadTask2 fills
 * the shared items list, CategoryAdapter2 reads it, and CategoryItemClickListener2 calls
 * dispatchSelected and then hides the overlay.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridView extends LinearLayout {
    private CategoryLoadTask2 loadTask;
    private GridView gridView;
    CategoryAdapter2 adapter;
    /**
     * Shared with the adapter and the load task. CategoryLoadTask2 changes it only in
     * onPostExecute, on the UI thread, and then calls notifyDataSetChanged.
     */
    List<CategoryItem> items = new ArrayList<CategoryItem>();
    private CategorySelectCallback callback;

    public CategoryGridView(Context context) {
        super(context);
        init(context);
    }

    private void setupGrid() {
        adapter = new CategoryAdapter2(this);
        gridView = (GridView) findViewById(R.id.category_container);
        gridView.setAdapter(adapter);
        gridView.setSelector(this.getResources().getDrawable(R.color.translucent_color));
        gridView.setOnItemClickListener(new CategoryItemClickListener2(this));
        // The load starts inside the constructor, before any callback can be set. The callback is
        // only used on clicks, so this order is fine.
        loadCategories();
    }

    private void init(Context context) {
        View.inflate(context, R.layout.category_select_view_layout, this);
        // ARGB color: black with an alpha of 0xcc, so the content behind stays partly visible.
        setBackgroundColor(0xcc000000);
        setupGrid();
    }

    private void notifySelected(CategoryItem category) {
        if (callback != null) {
            callback.onCategorySelected(category);
        }
    }

    /**
     * Static bridge that lets the package-level click listener reach the private notifySelected.
     */
    static void dispatchSelected(CategoryGridView view, CategoryItem category) {
        view.notifySelected(category);
    }

    private void loadCategories() {
        if (loadTask != null) {
            // Cancelling stops an older load from delivering its result through onPostExecute and
            // overwriting newer data.
            loadTask.cancel(true);
        }
        loadTask = new CategoryLoadTask2(this, this.getContext());
        loadTask.execute();
    }

    public void setOnCategorySelectCallback(CategorySelectCallback callback) {
        this.callback = callback;
    }
}
