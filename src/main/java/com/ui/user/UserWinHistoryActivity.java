/*
 * Lists the signed-in user's prize wins in a pull-to-refresh list and handles follow-up actions on
 * each win: claiming, confirming receipt, viewing receiver info, showing the prize and opening the
 * goods detail. onCreate registers a receiver for order status broadcasts, builds the list, then
 * loads page 1, or first sends the user to LoginActivity when no account is stored. The action
 * methods find records by activity id in historyMap. The login, prize-show and order-confirm
 * results each lead back to a reload of page 1 when they succeed.
 */
package com.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.address.ConfirmActivity;
import com.lorsalin.shop.address.ReceiverInfoShowActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.ui.activity.ShowPrizeActivity;
import com.ui.view.ExceptionView;
import com.ui.view.OrderStatusClickListener;
import com.ui.view.SuggestType;
import com.ui.view.MessageDialog;
import com.ui.view.WinHistoryItemView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***************************************************************
 * 我的中奖记录
 ***************************************************************/
public class UserWinHistoryActivity extends TrackedActivity implements View.OnClickListener {
	private static final String TAG = UserWinHistoryActivity.class.getSimpleName();
	
	// 顶部View
	private TextView titleView;
	private View backButton;
	
	// 列表View
	PullToRefreshListView listView;
	// 空列表View
	ExceptionView emptyView; 
	
	// 列表适配器
	WinHistoryAdapter adapter;
	
	// 收货信息加载
	private WinHistoryReceivePrizeTask detailTask;
	
	int pageIndex = 1;
	List<UserGoodsHistory> historyList = new ArrayList<UserGoodsHistory>();
	/**
	 * Keyed by activity id; for an unknown id, updateOrderStatus and loadDetail do nothing and
	 * openPrize falls back to sharing the app.
	 */
	Map<String, UserGoodsHistory> historyMap = new HashMap<String, UserGoodsHistory>();
	
	// 订单状态监听
	private BroadcastReceiver orderStatusReceiver = new OrderStatusReceiver(this);
	
	// 收货成功和二次发放按钮
	OrderStatusClickListener itemListener = new WinHistoryActionListener(this);
	
	// 回调函数
	private PageListener loadCallback = new WinHistoryPageCallback(this);
	
	// 加载中奖记录任务
	private WinHistoryLoadTask loadTask = null;
	
	// 加载首页
	private void checkLoginAndLoad() {
		// 先登录
		Account account = LocalDataManager.getAccount(this);
		// With no stored account, login opens with request 255, and onActivityResult decides
		// between loading and going to the main screen.
		if (account == null){
			Intent lIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(lIntent, 255);
		} else {
			// 开始加载
			loadPage(1);
		}
	}
	
	// 加载指定页面
	void loadPage(int p) {
		// The previous task is cancelled before the account checks, so an early return below still
		// drops any pending load.
		if (loadTask != null){
			loadTask.cancel(true);
			loadTask = null;
		}
		
		Account usrAccount = LocalDataManager.getAccount(this);
		if (usrAccount == null){
			return;
		} else {
			String uid = usrAccount.getUserId();
			String token = usrAccount.getToken();
			// Both uid and token are required; if either is missing or empty, no new load starts
			// and the list keeps its contents.
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
				return;
			}

			// 开始加载
			loadTask = new WinHistoryLoadTask(this, uid, token);
			loadTask.setPageListener(loadCallback);
			loadTask.setPage(p);
			loadTask.execute();
		}
	}
	
		
	
	/*******************************************************************************
	 * 按钮事件
	 *******************************************************************************/
	// 弹出确认提示框
	final void showDialog(final int resId, final String id, final boolean isResell) {
		// resId picks the message; id and isResell travel to WinHistoryConfirmListener for the OK
		// button.
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setMessageRes(resId);
		messageDialog.setCancelTextRes(R.string.cancel);
		messageDialog.setOkTextRes(R.string.ok);
		messageDialog.setCancelListener(new WinHistoryDismissListener(this, messageDialog));
		messageDialog.setOkListener(new WinHistoryConfirmListener(this, id, isResell, messageDialog));
		messageDialog.show();
	}
	
	// 打开兑奖页面
	void openConfirmOrder(UserGoodsHistory data, OrderStatus status){
		Intent intent = new Intent(this, ConfirmActivity.class);
		intent.putExtra("order_info", data);
		// A missing status is sent as shipping type -1.
		intent.putExtra("shipping_type", status != null ? status.shippingType : -1);
		
		// A result of RESULT_OK for request 252 reloads page 1.
		startActivityForResult(intent, 252);
	}
	
	// 打开晒单页面
	void openPrize(String activityId) {
		UserGoodsHistory his = historyMap.get(activityId);
		// Only a record with activity info, goods and canShow() true opens the show page; anything
		// else, including an unknown id, offers to share the app and counts the share click.
		if (his != null && his.activityInfo != null && his.activityInfo.goods != null
				&& his.canShow()) {
			Intent intent = new Intent(this, ShowPrizeActivity.class);
			int goodsTerm = his.activityInfo.term;
			intent.putExtra("ShowPrizeActivity.KEY_GOODS_ID", his.activityInfo.gid);
			intent.putExtra("ShowPrizeActivity.KEY_GOODS_TERM", goodsTerm);
			// For request 254, a result code of 65281 reloads page 1.
			startActivityForResult(intent, 254);
		} else {
			// 弹出分享提示
			ShareUtil.shareApp(this, "UserWinHistoryActivity");
			
	  	    // 统计分享点击次数
			AnalyticsTracker.trackShareClick(this, "UserWinHistoryActivity");
		}
	}
	
	final void openReceiverInfo(String acId, String oId, String imgUrl, int status, boolean isResell){
		Intent intent = new Intent();
		intent.setClass(this, ReceiverInfoShowActivity.class);
		intent.putExtra("order_id", oId);
		intent.putExtra("activity_id", acId);
		intent.putExtra("info_status", status);
		intent.putExtra("goods_image", imgUrl);
		// active_code is 0 for a resell and 2 otherwise.
		intent.putExtra("active_code", isResell ? 0 : 2);
		startActivity(intent);
	}
	
	void updateOrderStatus(String actId, int status) {
		// 更新订单状态
		UserGoodsHistory goodsHistory = historyMap.get(actId);
		if (goodsHistory != null){
			// The shared record is changed in place and the adapter redraws it; ownInfo must be
			// non-null here.
			goodsHistory.ownInfo.orderStatus = status;
			adapter.notifyDataSetChanged();
		}
	}
	
	void confirmReceipt(String actId, boolean isResell) {
		// actId and isResell go to WinHistoryModifyCallback, which receives the outcome.
		UserInfoHelper.getInstance().confirm(this, actId, new WinHistoryModifyCallback(this, actId, isResell));
	}
	
	/***********************************************************************************
	 * UI相关
	 ***********************************************************************************/
	//初始化控件
	private void initViews() {
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(getString(R.string.win_history));
		
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		// 列表控件
		listView = (PullToRefreshListView) findViewById(R.id.content_list);
		
		// 列表适配器
		adapter = new WinHistoryAdapter(this);
		listView.setAdapter(adapter);
		
		// 下拉刷新响应事件
		listView.setOnRefreshListener(new WinHistoryRefreshListener(this));

		//空列表View
		initEmptyView();
		// emptyView is assigned by initEmptyView just above, so that call must come first or a
		// null view is passed.
		listView.setEmptyView(emptyView);
	}
	
	// 弹出晒单对话框
	final void showWinDialog(final String actId) {
		MessageDialog prizeDialog = new MessageDialog(this);
		prizeDialog.setMessageRes(R.string.show_win_goods);
		prizeDialog.setCancelTextRes(R.string.cancel);
		prizeDialog.setOkTextRes(R.string.show_label);
		prizeDialog.setCancelListener(new WinHistoryCancelListener(this, prizeDialog));
		prizeDialog.setOkListener(new WinHistoryDetailListener(this, prizeDialog, actId));
		// Counted each time the dialog is shown, whether or not the user confirms.
		prizeDialog.show();
		
		// 统计用户点击主分享二次弹框的次数
		AnalyticsTracker.trackShareDialogShow(this);
	}
	
	private void initEmptyView() {
		emptyView = (ExceptionView) findViewById(R.id.emptyView);
		// The empty view shows the suggestion meant for win records.
		emptyView.showSuggest(SuggestType.FOR_WIN_RECORED);
		
		emptyView.setExceptionListener(new WinHistoryEmptyListener(this));
	}
	
	// 获取收货地址
	final void loadDetail(String actId) {
		UserGoodsHistory oItem = historyMap.get(actId);
		if (oItem != null){
			// Any running detail task is cancelled first, so the receiver info loads only for the
			// latest selection.
			cancelDetailTask();
			detailTask = new WinHistoryReceivePrizeTask(this, this, oItem);
			detailTask.execute();
		}
	}
	
	private void cancelDetailTask() {
		if (detailTask != null) {
			detailTask.cancel(true);
		}
	}
	
	/*******************************************************************************
	 *  系统事件
	 *******************************************************************************/
	// 接收返回事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login result: code 4081 continues to page 1; any other code, including backing out,
		// opens MainActivity with index 0.
		if (requestCode == 255) {
			// 登录完成以后继续加载中奖记录
			if (resultCode == 4081){
				loadPage(1);
			} else {
	    		// 直接返回首页
	            Intent rIntent = new Intent(this, MainActivity.class);  
	            rIntent.putExtra("extra_index", 0);  
	            startActivity(rIntent); 
			}
		} else if (requestCode == 254 && resultCode == 65281) {
			loadPage(1);
		} else if (requestCode == 252 && resultCode == RESULT_OK) {
            loadPage(1);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v instanceof WinHistoryItemView) {
			// Item views are matched by type, and the record each one carries decides the target
			// page.
			UserGoodsHistory ug = ((WinHistoryItemView)v).getData();
			if (ug != null) {
				Intent intent = new Intent();
				
				// 构建数据
				LuckyGoods goods = new LuckyGoods();
				// Only the activity id is copied into the LuckyGoods that is passed on.
				goods.id = ug.activityInfo.id;

				// 0-普通 1-pk
				if (ug.activityInfo.pk == 0){
					// pk 0 opens the normal detail page; any other value opens the PK detail page
					// under a different extra key.
					intent.setClass(this, LuckyItemDetailActivity.class);
					intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
		        }else{
		        	//为PK， 跳转到pk详情页
		        	intent.setClass(this, PkGoodsDetailActivity.class);
		        	intent.putExtra("key_goods", goods);
		        }
		        startActivity(intent);
			}
		}
	}
	

	/***************************************************************************************
	 * 生命周期相关
	 ***************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, and initViews must run before
		// checkLoginAndLoad so the adapter exists when a page arrives.
		setContentView(R.layout.user_win_history);
		
		// 广播注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_order_status");
		// Registered before the first load, and removed in onDestroy; the two must stay paired,
		// since unregistering a receiver that was never registered throws. From Android 13 the
		// receiver must say it is for this app only.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(orderStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(orderStatusReceiver, filter);
		}
		
		// 初始化界面
		initViews();
		
		// 加载数据
		checkLoginAndLoad();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
        // Page start and resume pair with the end and pause calls in onPause under the class name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent triggers no reload; the list keeps its current state.
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super, pairing with the registration in onCreate.
		unregisterReceiver(orderStatusReceiver);
		
		super.onDestroy();
	}

}
