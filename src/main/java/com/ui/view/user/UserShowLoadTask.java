/*
 * Fetches one page of a user's shows in the background for UserShowListView and applies it on the
 * main thread. onPreExecute shows the loading state. doInBackground asks ShowDataManager for the
 * page set through setPage, passing the paging callback. onPostExecute hands the list to
 * showResult, which merges it into owner.shows, refreshes the adapter, records the last item's
 * timestamp and restores the empty and refresh views.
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

import java.util.List;

class UserShowLoadTask extends AsyncTask<Integer, Void, List<UserShowObj>>
{
	/**
	 * Requested page; 1 or lower starts the list over.
	 */
	private int page = 0;
	private Context context;
	private PageListener callback;
	private ApiResponse summary = new ApiResponse();
	final UserShowListView owner;

	UserShowLoadTask(UserShowListView o)
	{
		this.owner = o;
	}

	protected List<UserShowObj> loadInBackground(Integer... params)
	{
		ShowDataManager manager = ShowDataManager.getInstance();
		return manager.getUserShows(this.context, owner.uid, page, callback, summary);
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setCallback(PageListener callback)
	{
		this.callback = callback;
	}

	protected void showResult(List<UserShowObj> showList)
	{
		// On an unauthorized response the token handler runs and the list is left as it was.
		if (summary.isUnauthorized())
		{
			UserInfoHelper.processTokenInvalid(owner.getContext());
		}
		else
		{
			if (null != showList && showList.isEmpty() == false)
			{
				// Page 1 replaces owner.shows with the returned list. For example, page 2 with
				// three shows appends those three to the page-1 list.
				if (page <= 1)
				{
					owner.shows = showList;
				}
				else
				{
					owner.shows.addAll(showList);
				}
				if (owner.adapter != null)
				{
					// 提供数据给适配对象展示
					this.owner.adapter.setShows(this.owner.shows);
					// 通知列表进行数据展示
					this.owner.adapter.notifyDataSetChanged();
				}
				// The last item's verifiedAt goes into the shared TimestampHolder.
				long tstPerfect = showList.get(showList.size() - 1).verifiedAt;
				// update the timestamp
				TimestampHolder.getInstance().setTimestamp(tstPerfect);
			}
			else
			{
				// 如果没有网络
				if (!NetworkUtil.isNetworkConnected(owner.getContext()))
				{
					// With no connection, the network error is shown only while the empty view is
					// not visible.
					if (this.owner.emptyView.getVisibility() != View.VISIBLE)
					{
						// 网络错误
						NetworkUtil.showNetworkError(owner.getContext());
					}
				}
			}
			super.onPostExecute(showList);
		}
		// 展示错误视图
		this.owner.emptyView.showError();
		// 恢复列表刷新视图
		if (owner.listView != null)
		{
			// onRefreshComplete runs on every outcome, including unauthorized, whenever listView
			// is set, so the pull-to-refresh header resets.
			this.owner.listView.onRefreshComplete();
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// 展示加载中视图
		this.owner.emptyView.showLoading();
	}

	@Override
	protected List<UserShowObj> doInBackground(Integer... params)
	{
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(List<UserShowObj> result)
	{
		this.showResult(result);
	}
}
