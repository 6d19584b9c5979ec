/*
 * Loads the bundle for a PK goods term in the background and fills the PK detail activity from it.
 * onPreExecute shows loading, and doInBackground picks the API call from activity.goods or
 * activity.gid. onPostExecute ends the pull refresh and then either shows the empty state or
 * copies unit, group id and type into the activity. In that second case it also starts the
 * countdown, fills rankMap from the "info" JSON and binds the views, and a next-term view is added
 * when a newer term is reported.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.cache.RemainingTimeCache;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.ui.view.NextTermView;
import com.ui.view.OnFinishListener;

import org.json.JSONObject;

class PkGoodsLoadTask extends AsyncTask<Void, Integer, Bundle> {
    final PkGoodsDetailActivity activity;
    private OnFinishListener callback;

    public PkGoodsLoadTask(PkGoodsDetailActivity activity, OnFinishListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * With goods set, a nonzero gid and term select that term, and anything else falls back to the
     * id. Without goods, a nonzero activity gid asks for the latest term; otherwise null is
     * returned. Uid and token are empty strings when no account is stored.
     */
    protected Bundle loadPkGoods(Void... arg0) {
        String uid = "";
        String token = "";
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            uid = account.getUserId();
            token = account.getToken();
        }

        Bundle bundle = null;
        if (activity.goods != null) {
            if (0 != activity.goods.gid && 0 != activity.goods.term) {
                bundle = LuckyApiClient.getInstance().getTermBundle(activity.goods.gid, activity.goods.term, uid, token);
            } else {
                bundle = LuckyApiClient.getInstance().getActivityBundle(activity.goods.id, uid, token);
            }
        } else if (0 != activity.gid) {
            bundle = LuckyApiClient.getInstance().getLatestTermBundle(activity.gid, uid, token);
        }
        return bundle;
    }

    protected void showPkGoods(Bundle bundle) {
        super.onPostExecute(bundle);

        // Runs first so the pull indicator stops on both success and failure.
        activity.refreshScrollView.onRefreshComplete();
        if (bundle != null) {
            activity.refreshScrollView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);

            activity.unit = bundle.getInt("unit");
            activity.groupId = bundle.getInt("gid", 0);
            activity.pkType = bundle.getInt("size");

            String id = bundle.getString("id");
            activity.loadRivals(id);

            int status = bundle.getInt("status");
            long remainMs = bundle.getLong("remain_ms");
            // Only a running countdown in status 2 gets two extra seconds: for example, remain_ms
            // 5000 becomes 7000, while 0 stays 0.
            if (2 == status && remainMs > 0) {
                remainMs += 2 * 1000;
            }

            // The countdown is keyed by the term id read above.
            RemainingTimeCache.getInstance().startTimer(id, remainMs);

            try {
                // "info" holds objects under keys "0", "1" and "2", and each rank gets its
                // object's uid, or 0 when the object or uid is missing. A parse error is printed,
                // and any ranks not yet written keep their earlier values.
                String ranks = bundle.getString("info");
                if (!TextUtils.isEmpty(ranks)) {
                    JSONObject rankData = new JSONObject(ranks);
                    JSONObject item = rankData.optJSONObject(String.valueOf(0));
                    activity.rankMap.put(0, item == null ? 0 : item.optInt("uid", 0));

                    item = rankData.optJSONObject(String.valueOf(1));
                    activity.rankMap.put(1, item == null ? 0 : item.optInt("uid", 0));

                    item = rankData.optJSONObject(String.valueOf(2));
                    activity.rankMap.put(2, item == null ? 0 : item.optInt("uid", 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.showGoodsInfo(bundle);
            activity.renderTrend(bundle);

            // Binding comes after rankMap is filled so the PK view gets this load's ranks.
            activity.pkView.bind(bundle, activity.rankMap, callback);

            int term = bundle.getInt("term");
            int latestTerm = bundle.getInt("latest_term");
            String latestId = bundle.getString("latest_id");

            // Example: term 12 with latest_term 13 shows the frame with a view for term 13 and
            // latest_id.
            if (latestTerm > term) {
                activity.bottomFrame.setVisibility(View.VISIBLE);
                NextTermView nextTerm = new NextTermView(activity);
                activity.bottomFrame.addView(nextTerm);
                nextTerm.showNewTerm(latestTerm, latestId);
            }
        } else {
            activity.bottomFrame.setVisibility(View.GONE);
            activity.refreshScrollView.setVisibility(View.GONE);
            activity.emptyView.showEmpty();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.emptyView.showLoading();
    }

    @Override
    protected Bundle doInBackground(Void... arg0) {
        return loadPkGoods(arg0);
    }

    @Override
    protected void onPostExecute(Bundle results) {
        showPkGoods(results);
    }
}
