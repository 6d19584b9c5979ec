/*
 * Fetches one page of another user's win history in the background, using the stored account's id
 * and token, then applies it on the main thread. onPreExecute shows the loading state.
 * doInBackground calls LuckyApiClient with the page, owner.uid and the paging callback. showResult
 * merges the items into owner.histories, feeds the adapter and ends the refresh.
 */
package com.ui.view.user;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.util.NetworkUtil;

import java.util.List;

class WinHistoryLoadTask extends AsyncTask<Integer, Void, List<UserGoodsHistory>>
{
	private Context context;
	private int page = 0;
	private PageListener callback;
	final WinHistoryView owner;

	public WinHistoryLoadTask(WinHistoryView o, Context context)
	{
		this.owner = o;
		this.context = context;
	}

	private void checkOrders(List<UserGoodsHistory> historyList)
	{
		for (UserGoodsHistory his : historyList)
		{
			if (his.ownInfo.orderID > 0)
			{
			}
		}
	}

	protected List<UserGoodsHistory> loadHistory(Integer... params)
	{
		String uid = null;
		String token = null;
		Account account = LocalDataManager.getAccount(context);
		// With no stored account, uid and token stay null and are passed on as null.
		if (account != null)
		{
			uid = account.getUserId();
			token = account.getToken();
		}
		return LuckyApiClient.getInstance().getOtherHistory(uid, token, page, this.owner.uid, callback);
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setCallback(PageListener callback)
	{
		this.callback = callback;
	}


	protected void showResult(List<UserGoodsHistory> result)
	{
		// The error state is applied before the result is examined.
		this.owner.emptyView.showError();
		if (result == null || result.isEmpty())
		{
			if (owner.emptyView.getVisibility() != View.VISIBLE && !NetworkUtil.isNetworkConnected(owner.getContext()))
			{
				NetworkUtil.showNetworkError(owner.getContext());
			}
		}
		else
		{
			// Page 1 or lower replaces the history list; later pages append, so page 2 adds its
			// items after page 1's.
			if (page <= 1)
			{
				owner.histories = result;
			}
			else
			{
				owner.histories.addAll(result);
			}
			checkOrders(result);

			// An adapter is created here when none exists yet, and is then given the merged list.
			if (owner.adapter == null)
			{
				owner.adapter = new WinHistoryAdapter(owner);
			}
			owner.adapter.setItems(owner.histories);
			owner.adapter.notifyDataSetChanged();
		}
		if (owner.listView != null)
		{
			this.owner.listView.onRefreshComplete();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute()
	{
		this.owner.emptyView.showLoading();
	}

	@Override
	protected List<UserGoodsHistory> doInBackground(Integer... params)
	{
		return loadHistory(params);
	}

	@Override
	protected void onPostExecute(List<UserGoodsHistory> result)
	{
		this.showResult(result);
	}
}
