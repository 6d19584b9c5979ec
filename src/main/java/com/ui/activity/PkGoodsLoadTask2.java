/*
 * Loads one page of PK goods for a tab in the background and merges it into PkListActivity's
 * per-tab lists. fetchGoods asks LuckyApiClient for the given type and page, passing the saved
 * account or null when there is none. showGoods then ends the pull-to-refresh and sets the footer.
 * It stores the result in recommendList for type 2 or in latestList for any other type, and
 * refreshes the adapter if that tab is still showing.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.PkGoods;

import java.util.List;

class PkGoodsLoadTask2 extends
		AsyncTask<Void, Void, List<PkGoods>> {
	private int type = 2;
	private int page = 0;
	private boolean append = false;
	public PkGoodsLoadTask2(PkListActivity PkListActivity, 
			int type, int page, boolean append) {
		activity = PkListActivity;
		this.page = page;
		this.append = append;
		this.type = type;
	}

	@Override
	protected List<PkGoods> doInBackground(Void... params) {
		return fetchGoods(params);
	}
	
	protected List<PkGoods> fetchGoods (Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		List<PkGoods> goods;
		if (account != null) {
			goods = LuckyApiClient.getInstance()
					.getPkGoods(account, type, page);	
		} else {
			goods = LuckyApiClient.getInstance()
					.getPkGoods(null, type, page);
		}
		return goods;
	}

	@Override
	protected void onPostExecute(List<PkGoods> goods) {
		showGoods(goods);
	}
	
	protected void showGoods(List<PkGoods> goods) {
		super.onPostExecute(goods);
		
		// hasMore is cleared on every result, whether or not goods arrived.
		activity.hasMore = false;
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		// A null or empty page shows the no-more footer; any items show load-more.
		if (goods == null || goods.isEmpty()) {
			activity.footerView.showNoMore();
		} else {
			activity.footerView.showLoadMore();	
		}
		// The target list is chosen by the type this task was started with; the adapter is only
		// updated when that type is still the activity's current tabType.
		if (type == 2) {
			// When appending, a null page leaves the existing list untouched, and new items are
			// added into the list object already held, which may be the list returned by an
			// earlier load.
			if (append) {
				if (goods != null) {
					if (activity.recommendList == null) {
						activity.recommendList = goods;
					} else {
						activity.recommendList.addAll(goods);
					}
				}
			} else {
				// A replace stores the result as it is, so a failed first page leaves
				// recommendList null and the adapter empty.
				activity.recommendList = goods;
			}
			if (type == PkListActivity.tabType) {
				activity.adapter.setGoods(activity.recommendList);
			}
		} else {
			if (append) {
				if (goods != null) {
					if (activity.latestList == null) {
						activity.latestList = goods;
					} else {
						activity.latestList.addAll(goods);
					}
				}
			} else {
				activity.latestList = goods;
			}
			if (type == PkListActivity.tabType) {
				activity.adapter.setGoods(activity.latestList);
			}
		}
		activity.emptyView.finishLoading();
	}
	
	final PkListActivity activity;
}
