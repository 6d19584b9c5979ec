/*
 * Loads one page of countdown goods for CountDownListFragment. onPreExecute captures the
 * fragment's context on the UI thread and shows the loading state. doInBackground fetches the page
 * set by setPage from LuckyApiClient, using the stored account and the PageListener. onPostExecute
 * then replaces or extends the fragment's goodsList and pushes it into the pair adapter. setPage
 * and setListener must be called before execute, because the background call reads those fields.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.ui.adapter.LuckyGoodsPairAdapter;
import com.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class CountDownLoadTask extends AsyncTask<Integer, List<LuckyGoods>, List<LuckyGoods>> {
    final CountDownListFragment countDownFragment;
    private Context context;
    private PageListener listener;
    private int page = 0;

    CountDownLoadTask(CountDownListFragment countDownFragment) {
        this.countDownFragment = countDownFragment;
    }

    protected List<LuckyGoods> loadInBackground(Integer... params) {
        // context is set in onPreExecute; if it is null, the request is sent with a null account.
        Account account = context != null ? LocalDataManager.getAccount(context) : null;
        List<LuckyGoods> rs = LuckyApiClient.getInstance().getActivityList(account, page, listener);

        return rs;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    protected void onLoadFinished(List<LuckyGoods> results) {
        if (countDownFragment.listView != null) {
            countDownFragment.listView.onRefreshComplete();
        }
        countDownFragment.emptyView.showError();

        // An empty or missing result leaves goodsList untouched. The network-error prompt appears
        // only when the fragment shows nothing, there is no connection, and the empty view is not
        // already visible.
        if (results == null || results.isEmpty()) {
            if (countDownFragment.isEmpty() && !NetworkUtil.isNetworkConnected(countDownFragment.getContext())) {
                if (countDownFragment.emptyView.getVisibility() != View.VISIBLE) {
                    NetworkUtil.showNetworkError(countDownFragment.getContext());
                }
            }
            return;
        }

        if (countDownFragment.goodsList == null) {
            countDownFragment.goodsList = new ArrayList<LuckyGoods>();
        }

        // Page 0 or 1 counts as a fresh load: the results replace the list and stamp
        // lastRefreshTime. A later page is appended; for example, page 3 adds its goods after
        // those of pages 1 and 2.
        if (page <= 1) {
            countDownFragment.goodsList = results;
            countDownFragment.lastRefreshTime = System.currentTimeMillis();
        } else {
            countDownFragment.goodsList.addAll(results);
        }

        // The adapter is created on the first non-empty result and reused for every later page.
        if (countDownFragment.adapter == null) {
            countDownFragment.adapter = new LuckyGoodsPairAdapter(countDownFragment.getContext(), countDownFragment.goodsList);
        }
        countDownFragment.adapter.setGoods(countDownFragment.goodsList);
        countDownFragment.adapter.notifyDataSetChanged();

        super.onPostExecute(results);
    }

    @Override
    protected List<LuckyGoods> doInBackground(Integer... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(List<LuckyGoods> results) {
        onLoadFinished(results);
    }

    @Override
    protected void onPreExecute() {
        context = countDownFragment.getContext();
        countDownFragment.emptyView.showLoading();

        super.onPreExecute();
    }
}
