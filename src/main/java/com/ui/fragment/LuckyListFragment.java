/*
 * Home goods page with three sort tabs over one pull-to-refresh grid list. Each tab keeps its own
 * GoodsPage, and loadTabData starts a GoodsLoadTask for the current tab after cancelling any
 * earlier one. Two tab bars are kept in step. The one in the list header scrolls away, and a
 * floating copy appears once the header's tab bar has scrolled past. Data reloads only when stale,
 * and a SignalObservable notification resets lastLoadTime to force the next check to reload.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.observable.SignalObservable;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.activitytimer.ActivityTimeView;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.LuckyGoodsGridAdapter;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.ui.view.LuckyTopView;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.Logger;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LuckyListFragment extends BaseTabPage implements TabSelectListener, Observer {
    private View rootView;
    LuckyTopView topTabBar;
    TabSelectView floatTabBar;
    ActivityTimeView timeView;

    PullToRefreshListView listView;
    ExceptionView emptyView;
    private TipsView tipsView;

    /**
     * Indexed by tab position 0 to 2. It is built in onCreate, or by selectByType if that runs
     * first, before any view code reads it.
     */
    GoodsPage[] tabStates;
    LuckyGoodsGridAdapter goodsAdapter;

    /**
     * Index into tabStates of the tab shown, 0 at start.
     */
    int currentTab;
    /**
     * Last offset seen by onScroll, used to detect downward scrolling and to toggle the floating
     * tab bar.
     */
    int scrollY;
    /**
     * Measured on the first scroll, because the header's height is 0 before layout.
     */
    private int headerHeight = 0;
    private int tabBarHeight = 0;
    private EmptyHintView footerView;

    int scrollSnapshot = 0;
    int lastLoadedIndex = 0;
    /**
     * Set when a load-more starts, so further scrolls near the end do not start another.
     */
    boolean loadingMore;
    boolean tabChanged = false;

    private GoodsLoadTask loadTask = null;
    /**
     * A value of 0 makes isDataStale true at the next check, because the elapsed time then exceeds
     * 120000 ms.
     */
    long lastLoadTime = 0;

    public LuckyListFragment(TrackedActivity activity) {
        super(activity);
    }

    /**
     * Order matters here. The layout is inflated first. refreshGoodsList creates goodsAdapter
     * before initHeaderViews hands it to the list view. initTabBar sets floatTabBar before the
     * select(0) call below. The observer added here is removed in onDestroy.
     */
    @Override
    public View createView(Context context) {
        Logger.debug("LuckyListFragment", "onCreateView LuckyListFragment......");

        rootView = View.inflate(context, R.layout.fragment_lucky_list, null);
        timeView = (ActivityTimeView) rootView.findViewById(R.id.time_view);
        tabBarHeight = getResources().getDimensionPixelOffset(R.dimen.lucky_top_tab_height);

        refreshGoodsList();
        initHeaderViews();
        initTabBar();

        ObservableRegistry.getInstance().get(SignalObservable.class).addObserver(this);

        // Both tab bars start on tab 0, matching the initial value of currentTab.
        topTabBar.setSelect(0);
        floatTabBar.select(0);
        timeView.startFetch();
        timeView.requestFocus();

        return rootView;
    }

    @Override
    public void onDestroy() {
        Logger.debug("LuckyListFragment", "onDestroy LuckyListFragment......");
        ObservableRegistry.getInstance().get(SignalObservable.class).deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Either tab bar calls this. Analytics is sent even when the same tab is picked again, but the
     * reload and footer update run only on a real change. loadTabData(false) then starts the new
     * tab from page 0.
     */
    @Override
    public void onTabChanged(int index) {
        final Context context = getContext();
        if (context != null) {
            AnalyticsTracker.trackMainGoodsListShow(context, String.valueOf(tabStates[index].count));
        }

        if (currentTab != index) {
            tabChanged = true;
            currentTab = index;
            topTabBar.setSelect(index);
            floatTabBar.select(index);
            loadTabData(false);
            updateFooterState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tabStates must exist before createView, which reads the current tab's GoodsPage.
        // getView builds the view once and keeps it for the pager.
        initTabs();
        getView();
        // onCreate
        Logger.debug("LuckyListFragment", "onCreate LuckyListFragment......");
    }

    @Override
    public void onTabClicked(int tab) {
        final Context context = getContext();
        if (context != null) {
            AnalyticsTracker.trackMainGoodsListClick(context, String.valueOf(tabStates[tab].count));
        }
    }

    /**
     * Finds the tab whose count equals type; for example, type 5 selects tab 2. A type already
     * shown, or one matching no tab, does nothing.
     */
    public void selectByType(int type) {
        if (tabStates == null) {
            initTabs();
        }

        if (tabStates[currentTab].count != type) {
            for (int i=0; i<tabStates.length; i++) {
                if (tabStates[i].count == type) {
                    onTabChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onSelected() {
        refreshIfStale();
        onActivated();
    }

    @Override
    public void onPause() {
        // onPause
        MobclickAgent.onPause(getContext());
        Logger.debug("LuckyListFragment", "onPause LuckyListFragment......");
        topTabBar.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume
        MobclickAgent.onResume(getContext());
        refreshIfStale();
        Logger.debug("LuckyListFragment", "onResume LuckyListFragment......");
        // Paired with stop() in onPause.
        topTabBar.start();
        onActivated();

        super.onResume();
    }

    @Override
    public void onStop() {
        // onStop
        Logger.debug("LuckyListFragment", "onStop LuckyListFragment......");
        super.onStop();
    }

    /**
     * The fixed tab types 1, 2 and 5, in tab order. selectByType matches these values, and
     * refreshGoodsList uses them as the adapter's view type.
     */
    private void initTabs() {
        tabStates = new GoodsPage[3];
        tabStates[0] = new GoodsPage();
        tabStates[0].count = 1;
        tabStates[1] = new GoodsPage();
        tabStates[1].count = 2;
        tabStates[2] = new GoodsPage();
        tabStates[2].count = 5;
    }

    private void onActivated() {
    }

    private void refreshIfStale() {
        if (isDataStale()) {
            loadTabData(false);
        }
    }

    // data is stale when empty or older than two minutes
    private boolean isDataStale() {
        final GoodsPage tabState = tabStates[currentTab];
        List<LuckyGoods> goods = tabState.goods;
        return goods == null || goods.isEmpty() || System.currentTimeMillis() - lastLoadTime > 120000;
    }

    /**
     * Shows the current tab's goods and switches the adapter's view type to that tab's count. The
     * adapter is created once and reused for every tab. Any running pull-to-refresh is ended.
     */
    private void refreshGoodsList() {
        List<LuckyGoods> goods = tabStates[currentTab].goods;
        if (goodsAdapter == null) {
            goodsAdapter = new LuckyGoodsGridAdapter(getContext(), goods);
        }

        goodsAdapter.setViewType(tabStates[currentTab].count);
        goodsAdapter.setGoods(goods);
        goodsAdapter.notifyDataSetChanged();

        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * The floating bar starts hidden and is shown by onScroll. Its labels follow the same order as
     * tabStates.
     */
    private void initTabBar() {
        floatTabBar = (TabSelectView) rootView.findViewById(R.id.float_tab_bar_view);
        floatTabBar.setTabs(new int[] {R.string.btn_hot, R.string.btn_new, R.string.btn_easy},
                R.color.text_red_color, R.color.text_black_color,
                R.dimen.normal_content_size_level_6, R.dimen.normal_content_size_level_6);
        floatTabBar.setOnItemSelectListener(this);
        floatTabBar.setDividerVisibility(View.VISIBLE);
        floatTabBar.setVisibility(View.GONE);
    }

    private void initHeaderViews() {
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(R.string.app_name);

        ImageView leftImg = (ImageView) rootView.findViewById(R.id.back_img);
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_big_search));
        View searchButton = rootView.findViewById(R.id.back);
        searchButton.setOnClickListener(new SearchClickListener(this));

        ImageView rightImg = (ImageView) rootView.findViewById(R.id.share_image);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification));
        View priMessageButton = rootView.findViewById(R.id.share);
        priMessageButton.setOnClickListener(new PriMessageClickListener(this));
        priMessageButton.setVisibility(View.VISIBLE);

        tipsView = (TipsView) rootView.findViewById(R.id.tips_view);
        tipsView.setTipsType(TipsType.RED_DOT);
        tipsView.setTipsKey("my_message");

        topTabBar = new LuckyTopView(getContext());
        topTabBar.setOnItemSelectListener(this);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        ListView v = listView.getRefreshableView();
        // Header and footer are added before setAdapter, which older ListView versions require.
        v.addHeaderView(topTabBar);
        footerView = new EmptyHintView(getContext());
        footerView.hide();
        v.addFooterView(footerView);
        listView.setAdapter(goodsAdapter);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));

        emptyView = (ExceptionView) rootView.findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new EmptyStateListener(this));
        listView.setEmptyView(emptyView);
    }


    /**
     * Does nothing unless the offset changed. Scrolling down to within two rows of the end starts
     * a load-more. For example, with 20 items, first visible 15 and 4 visible, 19 is at least 18,
     * so it triggers.
     */
    final void onScroll(int scrollY, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollY != scrollY) {
            // load more
            if (scrollY > this.scrollY) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    if (loadingMore) {
                        return;
                    }

                    loadingMore = true;
                    loadTabData(true);
                    Logger.debug("LuckyListFragment", "need load next page......");
                }
            }
            this.scrollY = scrollY;

            // show the floating tab bar once the header's tab bar has scrolled out of view
            if (headerHeight == 0) {
                headerHeight = topTabBar.getHeight();
            }
            // The switch point is the header height minus the tab bar height. For example, with a
            // 600 px header and a 100 px bar, the floating bar shows from offset 500. Nothing is
            // toggled unless the header is taller than the bar.
            if (headerHeight > tabBarHeight) {
                if (scrollY >= headerHeight - tabBarHeight) {
                    if (floatTabBar != null && floatTabBar.getVisibility() != View.VISIBLE) {
                        floatTabBar.setVisibility(View.VISIBLE);
                    }
                } else if (scrollY < headerHeight - tabBarHeight) {
                    if (floatTabBar != null && floatTabBar.getVisibility() != View.GONE) {
                        floatTabBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Cancelling first keeps an older task's result from arriving as a normal result after a tab
     * or page change. loadMore false resets pageNumber to 0, so the task starts at the first page.
     */
    void loadTabData(boolean loadMore) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        final GoodsPage tabState = tabStates[currentTab];
        if (!loadMore) {
            tabState.pageNumber = 0;
        }

        loadTask = new GoodsLoadTask(this, tabState);
        loadTask.execute();
    }

    /**
     * Shows the footer hint only when the tab's goods count equals its orderType and orderType is
     * nonzero; for example, orderType 40 with 40 goods shows it. tabState.goods must not be null
     * here.
     */
    final void updateFooterState() {
        final GoodsPage tabState = tabStates[currentTab];
        if (tabState.goods.size() == tabState.orderType && tabState.orderType != 0) {
            footerView.show();
        } else {
            footerView.hide();
        }
    }

    /**
     * Only a SignalObservable notification clears lastLoadTime, so the next onResume or onSelected
     * reloads the current tab.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SignalObservable) {
            lastLoadTime = 0;
        }
    }
}
