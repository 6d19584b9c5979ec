/*
 * Countdown tab page that lists lucky goods in pairs, taken from the LuckyApiClient singleton.
 * Only one CountDownLoadTask is tracked at a time: loadPage cancels any running task before
 * starting another for the requested page, and the task reports to the CountDownCountListener held
 * in dataListener. createView fills the adapter from the client's current goods before the list
 * view is bound. Both tab selection and resume reload page 1. A SignalObservable notification only
 * resets lastRefreshTime to 0.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.observable.SignalObservable;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.LuckyGoodsPairAdapter;
import com.ui.view.ExceptionView;
import com.umeng.analytics.MobclickAgent;
import com.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CountDownListFragment extends BaseTabPage implements Observer {
    ExceptionView emptyView;
    private View rootView;
    PullToRefreshListView listView;
    LuckyGoodsPairAdapter adapter;
    List<LuckyGoods> goodsList;

    private CountDownLoadTask loadTask = null;
    int page = 1;
    private PageListener dataListener = new CountDownCountListener(CountDownListFragment.this);
    long lastRefreshTime = 0 ;
    void loadPage(int p) {
        // Any running task is cancelled with interruption and dropped before the new one is
        // created, so loadTask refers only to the latest request.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new CountDownLoadTask(CountDownListFragment.this);
        loadTask.setListener(dataListener);
        loadTask.setPage(p);
        loadTask.execute();
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CountDownRefreshListener(CountDownListFragment.this));
        initEmptyView();
        listView.setEmptyView(emptyView);
    }

    public CountDownListFragment(TrackedActivity fragmentTrackedActivity) {
        super(fragmentTrackedActivity);
    }

    private void initEmptyView() {
        // empty view
        emptyView = (ExceptionView) rootView.findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new CountDownEmptyListener(CountDownListFragment.this));
    }

    private void refreshList() {
        // Replaces goodsList with the client's current list and creates the adapter on first use.
        // It must run before initView, which hands this adapter to the list view; on that first
        // call the list view is still null, hence the guard.
        if (goodsList == null) {
            goodsList = new ArrayList<LuckyGoods>();
        }
        goodsList.clear();
        goodsList = LuckyApiClient.getInstance().getGoods();
        if (adapter == null) {
            adapter = new LuckyGoodsPairAdapter(getContext(), goodsList);
        }
        adapter.setGoods(goodsList);
        adapter.notifyDataSetChanged();
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    private boolean isLoadable(){
        // Always true, so refresh always reloads page 1.
        boolean loadable = true ;
        return loadable ;
    }

    private void refresh() {
        if (isLoadable()) {
            loadPage(1);
        }
    }

    @Override
    public View createView(Context context) {
        Logger.debug("CountDownListFragment", "onCreateView CountDownListFragment......");
        rootView = View.inflate(context, R.layout.fragment_count_down, null);
        // refreshList runs before initView so the adapter already exists when it is set on the
        // list view.
        refreshList();
        initView(rootView);
        ObservableRegistry.getInstance().get(SignalObservable.class).addObserver(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Logger.debug("CountDownListFragment", "onDestroy CountDownListFragment......");
    	super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedState) {
        Logger.debug("CountDownListFragment", "onCreate CountDownListFragment......");
    	super.onCreate(savedState);
    	getView() ;
    }

    @Override
    public void onSelected() {
    	refresh() ;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getContext());
        Logger.debug("CountDownListFragment", "onPause CountDownListFragment......");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(getContext());
        refresh();
        Logger.debug("CountDownListFragment", "onResume CountDownListFragment......");
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.debug("CountDownListFragment", "onStop CountDownListFragment......");
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only resets lastRefreshTime; no load is started here.
        if (observable instanceof SignalObservable) {
          lastRefreshTime = 0 ;
        }
    }
}
