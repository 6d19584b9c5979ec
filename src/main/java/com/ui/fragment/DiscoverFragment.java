/*
 * Discover tab page: a pull-to-refresh list built in code under a title bar, filled by
 * DiscoverLoadTask and reloaded whenever the tab is selected or pulled. Row views carry their data
 * as their tag. A DiscoverType tag opens a fixed screen or the guide page in the browser. A
 * Discover tag runs its command through CommandUtil, is tracked, and starts a DiscoverSearchTask
 * with that command. Clicks on DiscoverItemView rows are also tracked with the row title and
 * whether an Account is stored.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.Discover;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.TipsManager;
import com.lorsalin.shop.message.CommandUtil;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.ShowActivity;
import com.ui.user.MyShowTipsActivity;
import com.ui.view.DiscoverItemView;
import com.util.AnalyticsTracker;
import com.util.BadgeHelper;
import com.util.BrowserHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseTabPage implements AdapterView.OnItemClickListener {
	/**
	 * Fixed entry types; only SHOW_SHARE is listed.
	 */
	static final  DiscoverType[] defaultTags = {
		DiscoverType.SHOW_SHARE
	};
    public DiscoverFragment(TrackedActivity activity) {
        super(activity);
    }

    private void initList() {
        // Requires listView to exist. The selector is made translucent and the dividers removed,
        // then the first load starts.
        adapter = new DiscoverAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((ListView)listView.getRefreshableView()).setSelector(getResources().getDrawable(R.color.translucent_color));
        listView.setDividerDrawable(null);
        ((ListView)listView.getRefreshableView()).setDividerHeight(0);
        ((ListView)listView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        listView.setOnRefreshListener(new DiscoverRefreshListener(this));
        loadData();
    }

    final void loadData() {
        // A running load is cancelled before its replacement starts, so loadTask holds only the
        // newest task.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new DiscoverLoadTask(this);
        loadTask.execute();
    }

    @Override
    public View createView(Context context) {
    	// listView is created before initList because initList configures it and starts loading.
    	// The layout stacks a title of top_bar_height above the list, which takes the remaining
    	// height.
    	listView = new PullToRefreshListView(getContext());
    	listView.setBackgroundColor(getResources().getColor(R.color.list_background_color));
    	initList();
    	LinearLayout layout = new LinearLayout(getContext());
    	layout.setOrientation(LinearLayout.VERTICAL);
    	TextView title = new TextView(getContext());
    	title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
    			getDimensionPixelSize(R.dimen.normal_title_size_level_1));
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText(getResources().getString(R.string.discover));
        title.setGravity(Gravity.CENTER);
        BadgeHelper.setBackground(title, getResources().
        		getDrawable(R.color.global_title_red_color));
        int barHeight = getResources().getDimensionPixelOffset(R.dimen.top_bar_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        layout.addView(title, lp);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) ;
        layout.addView(listView, lp);
    	return layout ;
    }

    @Override
    public void onSelected() {
        loadData();
    }
    
    @Override
    public void onResume() {
    	// Asks TipsManager to refresh the "discover" tips on every resume.
    	TipsManager.getInstance().requestRefresh("discover");
    	super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The clicked view's tag decides the action; a tag of any other type skips straight to the
    	// tracking below.
    	final Object target = view.getTag() ;
    	if (target instanceof DiscoverType) {
    		DiscoverType type = (DiscoverType)target ;
    		if (type == DiscoverType.SHOW_SHARE) {
    			Intent intent = new Intent(getContext(), ShowActivity.class) ;
        	    startIntent(intent);
    		} else if (type == DiscoverType.SHOP_GUID) {
    			// Opens the shop guide page in the browser.
    			BrowserHelper.openInBrowser(getContext(), "http://shop.example/guide");
    		} else if (type == DiscoverType.SHOW_GUID) {
    			Intent intent = new Intent(getContext(), MyShowTipsActivity.class) ;
        	    startIntent(intent);
    		}
    	} else if (target instanceof com.data.model.Discover) {
    		Discover d = (Discover)target ;
    		CommandUtil.handleCommandWithSource(getContext(), d.cmd, d.title);
    		AnalyticsTracker.trackDiscoverTitleCommand(getContext(), d.title, d.cmd);
    		// A search task with the same command starts on every Discover click, in addition to
    		// the command itself.
    		DiscoverSearchTask t = new DiscoverSearchTask(this, d.cmd) ;
    	    t.execute();
    	}
        // This tracking does not depend on the tag and covers any DiscoverItemView row; login
        // state means an Account is stored.
        if(getContext() != null && view instanceof DiscoverItemView) {
            Account account = LocalDataManager.getAccount(getContext());
            boolean hasLogin = (account != null);
            AnalyticsTracker.trackDiscoverItemClick(getContext(), String.valueOf(((DiscoverItemView) view).getTitle()), hasLogin);
        }
    }

    PullToRefreshListView listView;
    DiscoverAdapter adapter;
    private DiscoverLoadTask loadTask;
    List<Discover> discoverList = new ArrayList<Discover>();
}
