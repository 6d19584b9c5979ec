/*
 * Lists shows for one goods item. onCreate sets the layout and wires the title bar's back button.
 * It then adds a LuckyShowListView that fills root_layout and asks it to load for the goods id
 * from the intent, with the active code from the intent set on the view. Page start and end events
 * go to analytics in onResume and onPause, and a show-list view event is tracked once in each
 * onCreate.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.user.LuckyShowListView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;

/**
 * 我的晒单
 */
public class UserShowListActivity extends TrackedActivity
{
	private static final String PAGE_NAME = UserShowListActivity.class.getSimpleName();

    private LinearLayout rootLayout;

    private void initViews()
    {
        // 标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.show_text);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new UserShowListCloseListener(this));
    }

    private void loadList()
    {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        // Both extras default to 0 when they are missing, and the list view receives them
        // unchecked.
        int goodsId = getIntent().getIntExtra("goods_id", 0);
        int goodsTerm = getIntent().getIntExtra("active_code", 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list view is created in code and added with match-parent params so it fills the root
        // layout. setActiveCode is called before loading starts.
        LuckyShowListView lists = new LuckyShowListView(this);
        lists.setActiveCode(goodsTerm);
        rootLayout.addView(lists, params);
        lists.loadForUser(goodsId);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_show_list);
        initViews();
        loadList();

        // Records one view of this page each time the activity is created.
        AnalyticsTracker.trackUserShaidanShow(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
	}
}
