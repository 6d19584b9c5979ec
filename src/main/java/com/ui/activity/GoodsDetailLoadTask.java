/*
 * Loads a lucky item's detail bundle off the main thread and then fills the detail activity with
 * it. onPreExecute shows the loading state, and doInBackground picks one of three API calls from
 * the state of activity.goods. onPostExecute stores the result in activity.extras, then either
 * refreshes the header, bottom bar and join list or shows the empty state. The one-shot showBuyDlg
 * flag is read and then cleared here, and a status check is posted one second after a successful
 * load.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.ui.view.OnFinishListener;
import com.util.AnalyticsTracker;
import com.util.BadgeHelper;
import com.util.Logger;

class GoodsDetailLoadTask extends AsyncTask<Integer, Integer, Bundle> {
    final LuckyItemDetailActivity activity;
    private OnFinishListener callback;

    public GoodsDetailLoadTask(LuckyItemDetailActivity activity, OnFinishListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Picks the request in priority order: showNewestDetail asks for the latest term by gid, then
     * a non-empty id asks by id, then a nonzero gid and term ask for that term. With none of
     * these, or with no goods, it returns null. Without an account, uid and token are sent as
     * empty strings.
     */
    protected Bundle loadGoodsDetail(Integer... type) {
        String uid = "";
        String token = "";
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            uid = account.getUserId();
            token = account.getToken();
        }

        Bundle bundle = null;
        LuckyGoods luckyGoods = activity.goods;
        if (luckyGoods != null) {
            if (activity.showNewestDetail) {
                bundle = LuckyApiClient.getInstance().getLatestTermBundle(luckyGoods.gid, uid, token);
            } else if (!TextUtils.isEmpty(luckyGoods.id)) {
                bundle = LuckyApiClient.getInstance().getActivityBundle(luckyGoods.id, uid, token);
            } else if (0 != luckyGoods.gid && 0 != luckyGoods.term) {
                bundle = LuckyApiClient.getInstance().getTermBundle(luckyGoods.gid, luckyGoods.term, uid, token);
            }
        }
        return bundle;
    }

    protected void showGoodsDetail(Bundle bundle) {
        super.onPostExecute(bundle);
        // extras is replaced even with null, so later readers see no bundle after a failed load.
        activity.extras = bundle;

        try {
            if (bundle != null) {
                // Copies the id from the response, which the join task below needs when the goods
                // were loaded by gid alone.
                activity.goods.id = bundle.getString("id");
                activity.goodsDetailLayout.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshHeader();

                activity.headerView.bind(activity.extras, callback);
                activity.refreshBottomBar();
                activity.startJoinTask(1, activity.goods.id);

                int totalQuantity = bundle.getInt("price");
                int myCount = bundle.getInt("myNumberCount");

                if (activity.showBuyDlg) {
                    // The single-buy dialog opens unless "price" is 0 and myNumberCount is
                    // positive; for example, price 0 with myNumberCount 3 opens nothing. The cart
                    // dialog is considered only when showBuyDlg is false.
                    if (0 != totalQuantity || myCount <= 0) {
                        activity.showSingleBuy();
                    }
                } else if (activity.showCartDlg) {
                    activity.showMultiBuy();
                }

                int unit = activity.extras.getInt("unit");
                AnalyticsTracker.trackGoodsDetailShow(activity, unit, totalQuantity);

                BadgeHelper.postDelayed(new StatusCheckRunnable(this), 1000);
            } else {
                activity.emptyView.showEmpty();
                if (activity.listView != null) {
                    activity.listView.onRefreshComplete();
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the view updates is only logged, and the steps
            // after the failing one are skipped.
            Logger.error("LuckyItemDetailActivity", e.toString());
        }
        // Cleared after every result, successful or not, so a requested buy dialog opens at most
        // once.
        activity.showBuyDlg = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.emptyView.showLoading();
    }

    @Override
    protected Bundle doInBackground(Integer... type) {
        return loadGoodsDetail(type);
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        showGoodsDetail(bundle);
    }
}
