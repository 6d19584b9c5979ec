/*
 * Lists the current user's posts in a MyShowHistoryView inside the list container and opens a
 * screen that depends on the status of the tapped item. onCreate builds the title bar and list,
 * refreshes it, and then sends users without an account to LoginActivity. onActivityResult
 * refreshes the list after a successful post or login and otherwise returns to the home tab;
 * needsRefresh lets onResume refresh once when it is set.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.data.model.LocalDataManager;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.TrackedActivity;
import com.ui.activity.ShowPrizeActivity;
import com.ui.activity.UserShowDetailActivity;
import com.ui.view.user.MyShowHistoryView;
import com.umeng.analytics.MobclickAgent;

public class MyShowListActivity extends TrackedActivity{
	private static final String logTag = MyShowListActivity.class.getSimpleName();
	private FrameLayout listContainer;
	private MyShowHistoryView showListView;
	private boolean needsRefresh = false;
	
	private void initTitleBar() {
		FrameLayout btnBack = (FrameLayout) findViewById(R.id.back);
		btnBack.setOnClickListener(new MyShowListCloseListener(this));
		FrameLayout btnRight = (FrameLayout) findViewById(R.id.btn_right);
		btnRight.setOnClickListener(new ShowTipsClickListener(this));
	}
	/**
	 * Status 2 or 4 opens the post detail by id; status 1 or 8 opens ShowPrizeActivity for a
	 * result with request code 0; any other status does nothing. Goods id and term are narrowed to
	 * int, so values outside the int range would be truncated.
	 */
	final void openShow(UserShowObj us) {
		int state = us.status;
		if(4 == state||2 == state){
			long id = us.id;
			Intent intent = new Intent(this, UserShowDetailActivity.class);
			intent.putExtra("KEY_SHOW_ID", id);
			startActivity(intent);
		}else if(1 == state||8 == state){
			Intent intent = new Intent(this, ShowPrizeActivity.class);
			int goodsId = (int) us.goods_id;
			int goodsTime = (int) us.goods_term;
			intent.putExtra("ShowPrizeActivity.KEY_GOODS_ID", goodsId);
			intent.putExtra("ShowPrizeActivity.KEY_GOODS_TERM", goodsTime);
			startActivityForResult(intent, 0);
		}
	}
	private void initListView() {
		listContainer = (FrameLayout) findViewById(R.id.list_content);
		showListView = new MyShowHistoryView(this);
		listContainer.addView(showListView);
		showListView.setOnItemClickListener(new MyShowListItemListener(this));
		// The list refreshes before checkLogin runs, so it loads even when the login screen is
		// about to open.
		showListView.refresh();
	}
	private void checkLogin() {
	    if (LocalDataManager.getAccount(this) == null) {
	    	// Request code 255 is how onActivityResult tells the login result apart from the prize
	    	// screen result (request code 0).
	    	startActivityForResult(new Intent(this, LoginActivity.class), 
	    			255);
	    } 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair request 0 with result 65281 triggers a refresh; other results from the
		// prize screen are ignored.
		if(requestCode == 0 && 
				resultCode == 65281){
			needsRefresh = false;
			if (showListView != null) {
				showListView.refresh();
			}
		}else if (requestCode == 255) {
			// Result 4081 counts as a completed login and reloads the list; any other result falls
			// through to the home screen below.
			if (resultCode == 4081) {
				needsRefresh = false;
				if (showListView != null) {
					showListView.refresh();
				}
			} else {
				// Login was not completed: go back to the home tab
				Intent intent2main = new Intent(this, MainActivity.class);
				intent2main.putExtra("extra_index", 0);
				startActivity(intent2main);
			}
		}
	}
	@Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_show_list);
        initTitleBar();
        initListView();
        checkLogin();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
		// The flag is cleared before refreshing, so each time it is set it causes one reload.
		if (needsRefresh) {
			needsRefresh = false;
			if (showListView != null) {
				showListView.refresh();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
