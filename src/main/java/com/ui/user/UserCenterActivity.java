/*
 * Shows one user's profile page: a banner with name, id and avatar, and a tab strip that swaps
 * list pages inside a shared content frame. The user data arrives as intent extras in readIntent,
 * which also starts a background profile load. onCreate reads the intent before building views, so
 * the banner binds values that are already set. Tab pages are created on first selection and kept
 * afterwards; showTab hides every created page before showing one. A new intent rebinds the banner
 * and reselects the first tab, and onStop cancels any running load.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;
import com.ui.view.user.ProfileBannerView;
import com.ui.view.user.UserBuyHistoryView;
import com.ui.view.user.UserShowListView;
import com.ui.view.user.WinHistoryView;
import com.umeng.analytics.MobclickAgent;

public class UserCenterActivity extends TrackedActivity implements View.OnClickListener {
	
	private static final String TAG = UserCenterActivity.class.getSimpleName();
	
	/**
	 * Taken from the intent extras and passed to each tab page every time that page is shown.
	 */
	String userId;
	
	// 用户数据加载
	private UserProfileLoadTask loadTask;
	
	// Views
	ProfileBannerView profileView;
	private LinearLayout profileFrame;
	private TabSelectView tabView;
	private LinearLayout contentFrame;
	private UserBuyHistoryView buyListView;  // 夺宝列表
	private WinHistoryView luckyListView; // 中奖记录
	private UserShowListView orderListView; // 晒单列表
	
	// 全局数据
	private String userName;
	private String avatarUrl;
	
	int tabIndex;

	/***************************************************
	 * 加载用户个人信息
	 ***************************************************/
	private void startLoad() {
		// The earlier task is asked to cancel before a new one replaces it in loadTask, so a
		// repeated intent does not leave an older request as the tracked one.
		cancelLoad();
		loadTask = new UserProfileLoadTask(this);
		loadTask.execute();
	}
	
	private void cancelLoad() {
		if (loadTask != null){
			loadTask.cancel(true);
		}
	}
	
	/***************************************************
	 * Interface - View.OnClickListener
	 ***************************************************/
	@Override
	public void onClick(View v) {
	}
	

	/***************************************************
	 * 读取与用户相关的信息
	 ***************************************************/
	private void readIntent(Intent intent) {
		// 初始化数据
		if (intent != null) {
			// A missing extra leaves its field null, and the load below still starts.
			userName = intent.getStringExtra("UserCenterActivity.KEY_USER_NAME");
			userId = intent.getStringExtra("UserCenterActivity.KEY_USER_ID");
			avatarUrl = intent.getStringExtra("UserCenterActivity.KEY_USER_AVATAR");
			
			// A load starts only when an intent is present; with null, the fields keep their
			// previous values and no request is made.
			startLoad();
		}
	}
	
	/***************************************************
	 * 用户信息UI
	 ***************************************************/
	private void initBackButton(){
		FrameLayout back = (FrameLayout)findViewById(R.id.back);
		back.setOnClickListener(new UserCenterCloseListener(this));
	}

	// 初始化各项内容
	private void initViews() {
		// The three containers are looked up before initProfile and initTabs, which add into
		// profileFrame and register on tabView.
		profileFrame = (LinearLayout)findViewById(R.id.frame_profile);
		tabView = (TabSelectView)findViewById(R.id.tab);
		contentFrame = (LinearLayout)findViewById(R.id.frame_content);
		
		// 初始化个人信息视图
		initProfile();
		
		// 初始化Tab
		initTabs();
	}
	
	// 顶部个人基本信息
	private void initProfile() {
		profileView = new ProfileBannerView(this);
		// Binds whatever readIntent stored, so readIntent must run before initViews.
		profileView.bind(userName, userId, avatarUrl);
		
		profileFrame.addView(profileView);
	}
	
	// Tab切换事件
	private TabSelectListener tabSelectListener = new UserCenterTabListener(this);
	
	// 初始化Tab
	private void initTabs(){
		tabView.setOnItemSelectListener(tabSelectListener);
		
		// Tab labels in display order; showTab case 0 shows the buy list and case 1 shows the win
		// list.
		int[] keys = new int[]{
				R.string.me_buy_list, 
				R.string.me_lucky_list
		};
		tabView.setTabs(keys, 
				R.color.text_red_color, 
				R.color.text_gray_color);
		// The first tab is selected on open; onNewIntent does the same after rebinding the banner.
		tabView.select(0);
		tabView.setDividerVisibility(View.VISIBLE);
	}
	
	/**
	 * The null checks cover pages never opened; created pages stay in contentFrame and are only
	 * hidden, never removed.
	 */
	private void hideAllPages(){
		if (buyListView != null){
			buyListView.setVisibility(View.GONE);
		}
		if (luckyListView != null){
			luckyListView.setVisibility(View.GONE);
		}
		if (orderListView != null){
			orderListView.setVisibility(View.GONE);
		}
	}
	
	// 显示指定的页面
	void showTab(int index){
		hideAllPages();
		
		switch (index) {
		// 夺宝记录
		case 0:
			// The page is built and added to contentFrame, filling it, only once; later selections
			// reuse the same view.
			if (buyListView == null){
				buyListView = new UserBuyHistoryView(this);
				contentFrame.addView(buyListView, 
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// The uid is set and the list refreshed on every selection, so switching back reloads
			// the list, and a user changed by onNewIntent reaches it.
			buyListView.setUid(userId);
			buyListView.refresh();
			buyListView.setVisibility(View.VISIBLE);
			break;
		// 晒单
		case 2:
			if (orderListView == null){
				orderListView = new UserShowListView(this);
				contentFrame.addView(orderListView, 
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			orderListView.setUid(userId);
			orderListView.refresh();
			orderListView.setVisibility(View.VISIBLE);
			break;
		// 中奖列表	
		case 1:
			if (luckyListView == null){
				luckyListView = new WinHistoryView(this);
				contentFrame.addView(luckyListView, 
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			luckyListView.setUid(userId);
			// This page uses reload rather than refresh.
			luckyListView.reload();
			luckyListView.setVisibility(View.VISIBLE);
			break;
		// Any other index leaves every page hidden.
		default:
			break;
		}
	}

	
	/***************************************************
	 * Activity生命周期
	 ***************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		
		// The intent is read before initViews, so the banner binds the received name, id and
		// avatar.
		readIntent(getIntent());
		
		// 初始化元素
		initBackButton();
		initViews();
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// 重新解析数据
		readIntent(intent);
		
		// 更新界面
		profileView.bind(userName, userId, avatarUrl);
		// Returns to the first tab after the banner was rebound with the new extras.
		tabView.select(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        // Page start and end are paired across onResume and onPause under the class name as the
        // page key.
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
		// The profile load is cancelled here and not restarted on onStart; only a new intent or a
		// re-creation starts another.
		super.onStop();
		
		// 取消后台任务
		cancelLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
