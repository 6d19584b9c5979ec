/*
 * Shows the user's payment history as a pull-to-refresh list with a header and an empty-state
 * view, plus a button that opens the charge page. Pages load through a UserPayHistoryTask started
 * by loadPage, and every task reports to the same PayHistoryPageListener. The pull, empty-view,
 * back and charge actions are handled by small listener classes bound to this activity. onCreate
 * builds the buttons and the list before requesting page 1, so the adapter and the empty view
 * exist when results arrive.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tallatix.pay.ChargeActivity;
import com.data.api.PageListener;
import com.data.model.Transaction;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.TransactionAdapter;
import com.ui.view.ExceptionView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserPayHistoryActivity extends TrackedActivity {
	private static final String TAG = UserPayHistoryActivity.class.getSimpleName();
	
	// 支付记录API
	private UserPayHistoryTask loadTask = null;
	
	// 页面相关数据
	int pageIndex = 1;
	/**
	 * Paging state sits in package-visible fields; pageIndex starts at 1, the same first page that
	 * onCreate requests.
	 */
	List<Transaction> transactions = new ArrayList<Transaction>();
	PullToRefreshListView listView;
	TransactionAdapter adapter;

	ExceptionView emptyView;
	
	/**
	 * One listener instance is reused for every task that loadPage creates.
	 */
	private PageListener pageListener = new PayHistoryPageListener(this);
	
	/*******************************************************************************************
	 *                             UI相关
	 *******************************************************************************************/
	private void initButtons(){
		// 返回按钮
		FrameLayout back = (FrameLayout)findViewById(R.id.back);
		back.setOnClickListener(new PayHistoryBackClickListener(this));
		
		// 充值按钮
		Button pay  = (Button)findViewById(R.id.pay);
		pay.setOnClickListener(new PayHistoryChargeClickListener(this));
	}
	
	/***********************************************************
	 * 加载充值页面
	 ***********************************************************/
	final void loadPage(int p) {
		// 取消之前请求
		if (loadTask != null) {
			// The older task is cancelled and dropped, so only the newest request's task is held.
			loadTask.cancel(true);
			loadTask = null;
		}
		
		// 启动加载
		loadTask = new UserPayHistoryTask(this);
		loadTask.setPageListener(pageListener);
		// Pages count from 1, as the first call in onCreate shows.
		loadTask.setPage(p);
		loadTask.execute();
	}
	
	// 初始化充值记录列表
	private void initList() {
		// Inflated without a parent, so the root layout params written in the header XML are not
		// applied.
		View headView = LayoutInflater.from(this).inflate(R.layout.pay_history_head_view, null);
		
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		((ListView) listView.getRefreshableView()).addHeaderView(headView);
		
		// The header is added above before the adapter is set here; on older Android versions
		// ListView throws when a header is added after setAdapter.
		adapter = new TransactionAdapter(this);
		listView.setAdapter(adapter);
		
		// 设置下拉刷新响应事件
		listView.setOnRefreshListener(new PayHistoryPullListener(this));

		// 空列表
		initEmptyView();
		// emptyView is assigned by initEmptyView just above, so that call must come first or a
		// null view is passed.
		listView.setEmptyView(emptyView);
	}
	
	private void initEmptyView() {
		emptyView = (ExceptionView) findViewById(R.id.emptyView);
		// 布局空白的列表时的监听
		emptyView.setExceptionListener(new PayHistoryEmptyListener(this));
	}
	

	/*******************************************************************************************
	 *                              UI事件相关
	 *******************************************************************************************/
	// 打开充值页面
	final void openChargePage() {
		startActivity(new Intent(this, ChargeActivity.class));
	}
	
	/*******************************************************************************************
	 *                               	Activity生命周期
	 *******************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pay_history);
		
		// 初始化按钮
		initButtons();
		
		// The list is built before loadPage(1), so results have an adapter to go into.
		initList();

		// 开始加载
		loadPage(1);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
