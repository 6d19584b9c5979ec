/*
 * Pull-to-refresh list of a user's win history. loadPage runs a WinHistoryLoadTask with the
 * WinHistoryPageListener callback. The task fills histories and the adapter, the page listener
 * stores the loaded page, and WinHistoryRefreshListener uses that page for the next pull-up. Taps
 * go to WinHistoryItemClickListener, and the empty view's actions go to
 * WinHistoryExceptionListener.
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

public class WinHistoryView extends LinearLayout
{
	PullToRefreshListView listView;
	WinHistoryAdapter adapter;
	ExceptionView emptyView;
	int page = 1;
	String uid;
	List<UserGoodsHistory> histories = new ArrayList<UserGoodsHistory>();
	private PageListener loadCallback = new WinHistoryPageListener(this);
	private WinHistoryLoadTask loadTask = null;


	public WinHistoryView(Context context)
	{
		super(context);
		initView(context);
	}

	void loadPage(int page)
	{
		// A running load is cancelled before the new page is requested.
		if (loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new WinHistoryLoadTask(this, getContext());
		loadTask.setCallback(loadCallback);
		loadTask.setPage(page);
		loadTask.execute();
	}


	private void initView(Context context)
	{
		inflate(context, R.layout.user_win_history_view_layout, this);

		this.setOrientation(VERTICAL);

		initListView();
	}

	private void initListView()
	{
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnRefreshListener(new WinHistoryRefreshListener(this));
		listView.setOnItemClickListener(new WinHistoryItemClickListener(this));
		initEmptyView();
	}

	private void initEmptyView()
	{
		emptyView = (ExceptionView) findViewById(R.id.emptyView);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setExceptionListener(new WinHistoryExceptionListener(this));
		// Attaching the empty view to the list makes the list show it while there are no rows.
		listView.setEmptyView(emptyView);
	}

	public void reload()
	{
		// reload installs a fresh adapter with no items before loading page 1, so earlier rows are
		// not shown while the first page loads.
		adapter = new WinHistoryAdapter(this);
		this.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadPage(1);
	}

	public void setUid(String uid)
	{
		// The same non-null uid returns early. Otherwise the stored histories are cleared and the
		// adapter is notified, when both exist.
		if (this.uid != null && TextUtils.equals(uid, this.uid))
		{
			return;
		}
		this.uid = uid;

		if (adapter != null && histories != null)
		{
			histories.clear();
			adapter.setItems(histories);
			adapter.notifyDataSetChanged();
		}
	}
}
