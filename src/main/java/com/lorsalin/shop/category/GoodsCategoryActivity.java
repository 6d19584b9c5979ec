/*
 * Shows a pull-to-refresh goods list with two tabs, each toggling an overlay: one for picking a
 * category, one for picking a sort order. Each overlay is created on the first tap and added to
 * listFrame; later taps show or hide it. Their callbacks store the chosen category id or sort
 * type. Loads run through GoodsLoadTask, started from onScroll near the bottom of the list and
 * from the empty view's actions. GoodsLoadTask sets and clears the shared loading flag so that
 * only one scroll-triggered load runs at a time.
 */
package com.lorsalin.shop.category;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.LuckyGoodsGridAdapter;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryActivity extends TrackedActivity implements View.OnClickListener,
        OnSortTypeCallback, CategorySelectCallback {

    // ===========================================================
    // Fields
    // ===========================================================

    PullToRefreshListView listView;
    /**
     * First visible row from the previous scroll callback; onScroll compares against it to detect
     * a downward scroll.
     */
    int lastFirstVisible;

    private View categoryTab;
    private View sortTab;
    private CategoryGridView categoryPopup;
    private SortTypePopup sortPopup;

    private FrameLayout listFrame;
    int page = 0;
    int pageSize = 0;
    private long selectedCategoryId = 0;
    /**
     * Starts at 1, the id of the option that SortTypePopup marks as selected when it is built.
     */
    private long sortType = 1;

    private LuckyGoodsGridAdapter adapter;

    private EmptyHintView footerView;
    ExceptionView emptyView;

    /**
     * This list is passed to LuckyGoodsGridAdapter at creation and the field is never reassigned
     * here.
     */
    public List<LuckyGoods> goodsList = new ArrayList<LuckyGoods>();
    /**
     * True while a load is running. GoodsLoadTask.onPreExecute and onScroll set it, onLoaded
     * clears it, and scrolling won't start a second load while it is true.
     */
    boolean loading;

    private GoodsLoadTask loadTask = null;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_goods_list_activity);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ===========================================================
    // Methods
    // ===========================================================
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        categoryTab = findViewById(R.id.tab_category);
        categoryTab.setOnClickListener(this);


        sortTab = findViewById(R.id.tab_sort);
        sortTab.setOnClickListener(this);

        listFrame = (FrameLayout) findViewById(R.id.listFrame);

        footerView = new EmptyHintView(this);
        // The footer starts hidden under the list rows.
        footerView.hide();
        ((ListView)listView.getRefreshableView()).addFooterView(footerView);

        adapter = new LuckyGoodsGridAdapter(this, goodsList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CategoryRefreshListener(this));
        listView.setOnScrollListener(new CategoryScrollListener(this));

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new GoodsEmptyCallback(this));
        // Attached after the adapter; the list shows this view whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
    }

    /**
     * Returns at once when the first visible row hasn't changed, so repeated callbacks for the
     * same position do nothing.
     */
    final void onScroll(int firstVisibleItem, int visibleItemCount, int bottomPosition, int totalItemCount) {
        if (lastFirstVisible == firstVisibleItem) {
            return;
        }

        // scroll down
        if ((firstVisibleItem > lastFirstVisible) && (visibleItemCount + bottomPosition >= (totalItemCount - 2))) {
            if (loading) {
                return;
            }

            // The flag is set before the task exists, so another scroll event arriving first
            // returns above. Example trigger: 5 visible, bottomPosition 13 and 20 in total gives 5
            // + 13 = 18 >= 18.
            loading = true;
            loadGoods(true);

            Logger.debug("GoodsCategoryActivity", "need load next page......");
        }

        // Not reached while a load is running, so the next event is still compared against the old
        // position.
        lastFirstVisible = firstVisibleItem;
    }

    /**
     * Cancels and drops any running task before starting a new one, so only the newest load
     * reports back.
     */
    void loadGoods(boolean loadMode) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        loadTask = new GoodsLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == categoryTab) {
            toggleCategoryPopup();
        }else if (v == sortTab) {
            toggleSortPopup();
        }
    }

    /**
     * The first tap creates the category overlay and adds it to listFrame, where it starts
     * visible. Later taps switch it between VISIBLE and GONE without rebuilding it.
     */
    private void toggleCategoryPopup() {
        if (categoryPopup == null) {
            categoryPopup = new CategoryGridView(this);
            categoryPopup.setOnCategorySelectCallback(this);
            listFrame.addView(categoryPopup);
        }
        else {
            if (categoryPopup.getVisibility() == View.VISIBLE) {
                categoryPopup.setVisibility(View.GONE);
            }else {
                categoryPopup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same create-then-toggle pattern as the category overlay. SortTypePopup also hides itself
     * after a choice, so the next tap shows it again.
     */
    private void toggleSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortTypePopup(this);
            sortPopup.setOnSortTypeCallback(this);
            listFrame.addView(sortPopup);
        }
        else {
            if (sortPopup.getVisibility() == View.VISIBLE) {
                sortPopup.setVisibility(View.GONE);
            }else {
                sortPopup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshList() {

    }

    @Override
    public void onSortTypeSelected(int sortType) {
        // Receives the id from SortTypePopup.select, which has already hidden the popup by the
        // time this runs.
        this.sortType = sortType;
        refreshList();
        Logger.debug("GoodsCategoryActivity", "onSortTypeSelected: %s", sortType);
    }

    @Override
    public void onCategorySelected(CategoryItem category) {
        // category must be non-null; its id replaces the current selection.
        this.selectedCategoryId = category.id;
        refreshList();
        Logger.debug("GoodsCategoryActivity", category.name);
    }
}
