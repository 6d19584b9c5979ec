/*
 * Shows the user's purchase history in a pull-to-refresh list whose empty view starts visible.
 * refresh builds a new HistoryAdapter over the shared records list and loads page 1. loadPage
 * cancels any running LoadHistoryTask before starting another. setUid clears the records when the
 * user id changes.
 */
package com.ui.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.data.api.PageListener;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

public class UserBuyHistoryView extends LinearLayout {
    
    PullToRefreshListView listView;
    ExceptionView emptyView;
    
    /**
     * Created once and handed to every new adapter, so clearing it in setUid empties whichever
     * adapter is currently shown.
     */
    List<UserGoodsHistory> records = new ArrayList<UserGoodsHistory>();
    HistoryAdapter adapter;

    String uid;
    private LoadHistoryTask loadTask = null;
    int page = 1;
    private PageListener pageCallback = new PageCallbackListener(this);
    
    public UserBuyHistoryView(Context context) {
        super(context);
        setupView(context);
    }

    
    void loadPage(int page){
        if(loadTask != null){
            loadTask.cancel(true);
            loadTask = null;
        }
        // Cancelling the previous task first stops its onPostExecute from running, so an older
        // page cannot land after a newer request.
        loadTask = new LoadHistoryTask(this);
        loadTask.setListener(pageCallback);
        loadTask.setPage(page);
        loadTask.execute();
    }

    private void setupView(Context context){
		inflate(context, R.layout.user_buy_history_view_layout, this);
        setOrientation(LinearLayout.VERTICAL);
		initViews();
    }

    private void initViews(){
    	listView = (PullToRefreshListView)findViewById(R.id.list_view);
        listView.setOnRefreshListener(new UserBuyHistoryRefreshListener(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        
        initEmptyView();
    }

    private void initEmptyView(){
        emptyView = (ExceptionView)findViewById(R.id.emptyView);
        emptyView.setVisibility(View.VISIBLE);
    	emptyView.setExceptionListener(new EmptyStateListener(this));
    	listView.setEmptyView(emptyView);
    }
    
    
    /**
     * Each call builds a fresh adapter over the same records list and restarts loading from page
     * 1.
     */
    public void refresh(){
        adapter = new HistoryAdapter(this);
        adapter.setItems(records);
        listView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
        loadPage(1);
    }

    public void setUid(String u){
        // A null uid always takes the new value; otherwise only a different value does. After
        // setUid("a"), calling setUid("a") again changes nothing, while setUid("b") clears the
        // records.
        if(uid == null || !TextUtils.equals(u, uid)){
            uid = u;
            if(adapter != null && records != null){
                records.clear();
                adapter.setItems(records);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
