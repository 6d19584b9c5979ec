package com.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.ui.adapter.LuckyGoodsGridAdapter;
import com.util.AnalyticsTracker;
import com.util.NetworkUtil;

import java.util.List;

/**
 * Loads one page of goods for a tab of LuckyListFragment off the UI thread and writes the outcome
 * into the fragment's shared fields. onPreExecute marks the fragment as loading and captures its
 * context. doInBackground asks LuckyApiClient for the page that the GoodsPage describes.
 * onPostExecute clears the loading flag, ends the pull-to-refresh and refreshes the adapter. The
 * adapter reads the GoodsPage's goods list; the returned list only decides whether anything
 * arrived.
 */
class GoodsLoadTask extends AsyncTask<Integer, Void, List<LuckyGoods>> {
    private Context context;
    private GoodsPage query;
    final LuckyListFragment fragment;

    public GoodsLoadTask(LuckyListFragment luckyListFragment, GoodsPage page) {
        fragment = luckyListFragment;
        query = page;
    }

    /**
     * Runs on the worker thread. It passes the stored account when both a context and an account
     * exist, and otherwise asks for the page with a null account.
     */
    protected List<LuckyGoods> loadGoods(Integer... params) {
        if (context != null) {
            Account account = LocalDataManager.getAccount(context);
            if (account != null) {
                return LuckyApiClient.getInstance().loadActivities(account, query);
            }
        }
        return LuckyApiClient.getInstance().loadActivities(null, query);
    }

    protected void showGoods(List<LuckyGoods> result) {
        fragment.loadingMore = false;
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
        fragment.emptyView.showError();
        if (result == null || result.isEmpty()) {
            if (fragment.isEmpty() && !NetworkUtil.isNetworkConnected(fragment.getContext())
                    && fragment.emptyView.getVisibility() != View.VISIBLE) {
                NetworkUtil.showNetworkError(fragment.getContext());
            }
            return;
        }
        // Reference check: the adapter is updated only while this page object is still the
        // selected tab's state, so a load that finishes after a tab switch does not replace the
        // visible list.
        if (fragment.tabStates[fragment.currentTab] == query) {
            if (fragment.goodsAdapter == null) {
                fragment.goodsAdapter = new LuckyGoodsGridAdapter(fragment.getContext(), query.goods);
            }
            fragment.goodsAdapter.setViewType(query.count);
            fragment.goodsAdapter.setGoods(query.goods);
            fragment.goodsAdapter.notifyDataSetChanged();
        }
        fragment.updateFooterState();
        int count = query.goods.size();
        AnalyticsTracker.trackMainListCount(fragment.getContext(), count);
        super.onPostExecute(result);
        // On the first page only, this records the load time. After a tab switch it also scrolls
        // so that row 2 sits just below the floating tab bar. Later pages keep the scroll
        // position.
        if (query.pageNumber <= 1) {
            fragment.lastLoadTime = System.currentTimeMillis();
            if (fragment.tabChanged) {
                if (fragment.floatTabBar.getVisibility() == View.VISIBLE && fragment.listView != null) {
                    ((ListView) fragment.listView.getRefreshableView()).setSelectionFromTop(2, fragment.floatTabBar.getHeight());
                }
                fragment.tabChanged = false;
            }
        }
    }

    @Override
    protected List<LuckyGoods> doInBackground(Integer... params) {
        return loadGoods(params);
    }

    @Override
    protected void onPostExecute(List<LuckyGoods> result) {
        showGoods(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.emptyView.showLoading();
        // The context is captured here on the UI thread so that loadGoods can read it on the
        // worker thread.
        context = fragment.getContext();
        fragment.loadingMore = true;
    }
}
