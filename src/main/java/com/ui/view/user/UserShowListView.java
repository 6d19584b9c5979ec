/*
 * List view of a user's shows with pull-to-refresh paging. loadPage starts a UserShowLoadTask
 * carrying the page and the UserShowPageListener callback, and the task fills shows and the
 * adapter. The page listener records the page that loaded, and UserShowRefreshListener reads it to
 * ask for the next page. setUid resets the list when the user changes.
 */
package com.ui.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.data.api.PageListener;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.UserShowAdapter2;
import com.ui.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

public class UserShowListView extends LinearLayout
{
	String uid;
	// ListView
	PullToRefreshListView listView;
	// 数据适配器
	com.ui.adapter.UserShowAdapter2 adapter;
	// 晒单数据
	List<UserShowObj> shows = new ArrayList<UserShowObj>();
	private View rootView;
	// 当前分页
	int page = 1;
	// 错误视图
	ExceptionView emptyView;
	// 加载回调
	private PageListener loadCallback = new UserShowPageListener(this);
	// 加载任务
	private UserShowLoadTask loadTask = null;

	public UserShowListView(Context context)
	{
		super(context);
		initView(context);
	}

	/**
	 * Cancels the running task, if any, before starting one for the requested page.
	 */
	void loadPage(int page)
	{
		if (loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new UserShowLoadTask(this);
		loadTask.setCallback(loadCallback);
		loadTask.setPage(page);
		loadTask.execute();
	}

	private void initView(Context context)
	{
		rootView = View.inflate(context, R.layout.all_user_show_list_view, this);

		initListView();
	}

	private void initListView()
	{
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		listView.setOnRefreshListener(new UserShowRefreshListener(this));
		initEmptyView();
		((ListView) listView.getRefreshableView()).setEmptyView(emptyView);
		adapter = new UserShowAdapter2(getContext());
		// A fresh list is created and shared with the adapter. Later page-1 loads replace
		// owner.shows with the returned list and pass that list to the adapter again.
		shows = new ArrayList<UserShowObj>();
		adapter.setShows(shows);
		listView.setAdapter(adapter);
	}

	private void initEmptyView()
	{
		emptyView = (ExceptionView) rootView.findViewById(R.id.emptyView);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setExceptionListener(new UserShowExceptionListener(this));
	}

	public void refresh()
	{
		loadPage(1);
	}

	public void setUid(String uid)
	{
		// Setting the same non-null uid again returns early and keeps the loaded shows; a new uid,
		// or the first one set, clears them.
		if (this.uid != null && TextUtils.equals(uid, this.uid))
		{
			return;
		}
		this.uid = uid;
		if (adapter != null && shows != null)
		{
			shows.clear();
			adapter.setShows(shows);
			adapter.notifyDataSetChanged();
		}
	}

}
