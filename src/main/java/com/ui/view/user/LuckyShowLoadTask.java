/*
 * Loads one batch of a user's timeline shows off the main thread for LuckyShowListView and merges
 * it into the view's items. onPreExecute shows the loading state and captures the context.
 * doInBackground fetches from ShowDataManager at the current cursor. onPostExecute hands the
 * result to showResult, which updates the items, the shared timestamp, the adapter, the empty view
 * and the pull-to-refresh state.
 */
package com.ui.view.user;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.api.PageListener;
import com.data.api.ShowDataManager;
import com.data.cache.TimestampHolder;
import com.data.model.UserInfoHelper;
import com.data.model.show.UserShowObj;
import com.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class LuckyShowLoadTask extends AsyncTask<Integer, Void, List<UserShowObj>>
{
	/**
	 * Time cursor for the fetch; zero means a fresh load that replaces the list.
	 */
	private long cursor = 0;
	private Context context;
	private ApiResponse summary = new ApiResponse();
	private PageListener callback;
	final LuckyShowListView owner;

	LuckyShowLoadTask(LuckyShowListView o)
	{
		this.owner = o;
	}

	protected List<UserShowObj> loadShows(Integer... params)
	{
		ShowDataManager manager = ShowDataManager.getInstance();
		return manager.getTimeline(this.context, owner.userId, cursor, summary);
	}

	public void setCursor(long cursor)
	{
		this.cursor = cursor;
	}

	public void setCallback(PageListener callback)
	{
		this.callback = callback;
	}

	protected void showResult(List<UserShowObj> items)
	{
		if (summary.isUnauthorized())
		{
			UserInfoHelper.processTokenInvalid(owner.getContext());
		}

		if (null == owner.items)
		{
			owner.items = new ArrayList<UserShowObj>();
		}

		if (items != null && items.isEmpty() == false)
		{
			// Cursor zero replaces the existing items, so a pull-down or reload does not duplicate
			// shows; a nonzero cursor appends the next batch.
			if (0 == cursor)
			{
				owner.items.clear();
			}
			this.owner.items.addAll(items);
			// The last item's verifiedAt goes into the shared TimestampHolder. The next pull-up takes
			// its cursor from the last of owner.items, which is this same item.
			long tstPerfect = items.get(items.size() - 1).verifiedAt;
			// update the timestamp
			TimestampHolder.getInstance().setTimestamp(tstPerfect);
		}
		else
		{
			// A null or empty result warns about the network only when there is no connection and
			// the empty view is not already showing.
			if (!NetworkUtil.isNetworkConnected(owner.getContext()) && owner.emptyView.getVisibility() != View.VISIBLE)
			{
				// 网络错误
				NetworkUtil.showNetworkError(owner.getContext());
			}
		}
		if (owner.adapter != null)
		{
			owner.adapter.notifyDataSetChanged();
		}
		// showError runs on every result, after the adapter has been notified.
		this.owner.emptyView.showError();

		if (this.owner.listView != null)
		{
			this.owner.listView.onRefreshComplete();
		}

		super.onPostExecute(items);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.owner.emptyView.showLoading();
		// The context is read here on the main thread, before doInBackground passes it to the data
		// manager.
		context = this.owner.getContext();
	}

	@Override
	protected List<UserShowObj> doInBackground(Integer... params)
	{
		return loadShows(params);
	}

	@Override
	protected void onPostExecute(List<UserShowObj> result)
	{
		this.showResult(result);
	}
}
