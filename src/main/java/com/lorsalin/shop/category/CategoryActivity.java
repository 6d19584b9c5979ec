/*
 * Shows a grid of shopping categories that are loaded in the background, plus a search box that
 * opens a separate search screen. onCreate inflates the layout and calls initViews. initViews
 * wires up the adapter, the empty view and the listeners, then starts the first load.
 * CategoryLoadTask then fills the shared categories list and tells the adapter to redraw. Tapping
 * a grid cell goes through openDetail, which starts CategoryDetailActivity with the category's
 * title and id as intent extras.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends TrackedActivity {

    // ===========================================================
    // Fields
    // ===========================================================

    private GridView categoryGrid;
    /**
     * Package-visible so CategoryLoadTask and CategoryEmptyCallback can switch it between its
     * loading, error and empty states.
     */
    ExceptionView emptyView;

    /**
     * Backing list that CategoryAdapter reads and CategoryLoadTask clears and refills in place;
     * the adapter adds its own leading all item on top of it.
     */
    List<CategoryItem> categories = new ArrayList<CategoryItem>();

    private EditText searchEdit;
    private CategoryLoadTask loadTask;
    CategoryAdapter adapter;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        initViews();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.category_title);
        // The back button closes this screen through BackClickListener.
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new CategoryEmptyCallback(this));

        adapter = new CategoryAdapter(this);
        categoryGrid = (GridView) findViewById(R.id.category_container);
        categoryGrid.setAdapter(adapter);
        categoryGrid.setEmptyView(emptyView);
        categoryGrid.setSelector(getResources().getDrawable(R.color.translucent_color));
        categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        loadCategories();

        searchEdit = (EditText) findViewById(R.id.search_edit);
        // clearFocus keeps the search box from starting focused; SearchTouchListener consumes its
        // touches and opens the search screen instead.
        searchEdit.clearFocus();
        searchEdit.setOnTouchListener(searchTouchListener);
    }


    /**
     * Cancels any task still in flight before starting a new one, so only the latest load writes
     * into categories. Called at startup and from both retry actions of the empty view.
     */
    final void loadCategories() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new CategoryLoadTask(this);
        loadTask.execute();
    }

    /**
     * The extra keys must match what CategoryDetailActivity.handleIntent reads; a missing id there
     * falls back to -1.
     */
    static void openDetail(Context context, long id, String name) {
        Intent detailIntent = new Intent(context, CategoryDetailActivity.class);
        detailIntent.putExtra("extra_title", name);
        detailIntent.putExtra("extra_category_id", id);
        context.startActivity(detailIntent);
    }

    private View.OnTouchListener searchTouchListener = new SearchTouchListener(this);

}
