/*
 * Loads the suggested goods off the main thread and gives them to a RevealSuggestionView.
 * onPreExecute takes the view's context on the main thread. doInBackground fetches the list for
 * the stored account. onPostExecute fills the three item slots and schedules the next reload
 * through the shared BadgeHelper handler.
 */
package com.lorsalin.shop.countdown;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.util.BadgeHelper;

import java.util.List;

class GoodsLoadTask extends AsyncTask<Void, Void, List<LuckyGoods>> {

    final RevealSuggestionView view;

    private Context context;

    GoodsLoadTask(RevealSuggestionView view) {
        super();
        this.view = view;
    }

    protected List<LuckyGoods> fetchGoods(Void... params) {
        Account account = LocalDataManager.getAccount(context);
        LuckyApiClient client = LuckyApiClient.getInstance();
        return client.getActivityList(account, 0, null);
    }

    protected void onGoodsLoaded(List<LuckyGoods> goods) {
        view.goods = goods;
        // The list is stored even when it is shorter than three, so taps can still open the
        // entries that exist, but the slots are rebound only when all three entries are present.
        if (goods != null && goods.size() >= 3) {
            view.left.setGoods(goods.get(0));
            view.middle.setGoods(goods.get(1));
            view.right.setGoods(goods.get(2));
        }
        Handler handler = BadgeHelper.getHandler();
        // Clearing any pending refresh first keeps at most one reload queued for this view.
        handler.removeCallbacks(view.refreshRunnable);
        if (view.attached) {
            // reload every three minutes while attached
            handler.postDelayed(view.refreshRunnable, 180000L);
        }
    }

    @Override
    protected List<LuckyGoods> doInBackground(Void... params) {
        return fetchGoods(params);
    }

    @Override
    protected void onPostExecute(List<LuckyGoods> result) {
        onGoodsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        context = view.getContext();
    }

}
