/*
 * Lists rebate records page by page for the logged-in account. On each resume it checks the
 * account: with one it starts the first load, and without one it opens login once, then closes if
 * still logged out on the next resume. RebateDetailTask fills the adapter and advances page.
 * RebateRefreshListener and RebateEmptyListener reset or reuse page and call loadPage.
 */
package com.lorsalin.shop.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.user.LoginActivity;
import com.ui.view.ExceptionView;

public class RebateDetailActivity extends TrackedActivity {
    PullToRefreshListView listView;
    ExceptionView emptyView;
    /**
     * Next page to request; it starts at 1, and RebateDetailTask advances it after each successful
     * load.
     */
    int page = 1;
    RebateDetailAdapter adapter;
    private RebateDetailTask loadTask;
    
    private boolean loginRedirected;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_detail);
        setupViews();
    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        findViewById(R.id.back).setOnClickListener(new RebateDetailBackListener(this));
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.recharge_rebate_detail)); 
        listView = (PullToRefreshListView) findViewById(R.id.content_list);
        adapter = new RebateDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RebateRefreshListener(this));
        setupEmptyView();
    }
    
    private void setupEmptyView(){
        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new RebateEmptyListener(this));
        listView.setEmptyView(emptyView);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        checkAccount();
    }
   
    
    private void checkAccount(){
        Account account = LocalDataManager.getAccount(this);
        if(account != null){
            // loadTask is only null before the first load, so later resumes leave the list alone;
            // reloads come from the refresh and empty-view listeners.
            if(loadTask == null){
                loadPage();
            }
        }else if(!loginRedirected){
            startActivity(new Intent(this, LoginActivity.class));
            loginRedirected = true;
        }else{
            finish();
        }
    }
    
    final void loadPage(){
        // A cancelled task never reaches onPostExecute, so an older response cannot overwrite the
        // page of the new request.
        if(loadTask != null){
            loadTask.cancel(true);
        }
        loadTask = new RebateDetailTask(this, page);
        loadTask.execute();
    }
}
