/*
 * Fetches the revealed winner for one goods id in the background, then on the main thread records
 * it on the item view's goods and shows the finished text. The context is taken in onPreExecute so
 * that the background fetch can read the stored account.
 */
package com.lorsalin.shop.countdown;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Revealed;
import com.idyyg.tokohemat.R;

class WinnerLoadTask extends AsyncTask<Void, Void, Revealed> {

    final RevealSuggestionItemView itemView;

    private Context context;
    private String goodsId;

    public WinnerLoadTask(RevealSuggestionItemView itemView, String goodsId) {
        super();
        this.itemView = itemView;
        this.goodsId = goodsId;
    }

    protected Revealed fetchWinner(Void... params) {
        Account account = LocalDataManager.getAccount(context);
        LuckyApiClient client = LuckyApiClient.getInstance();
        return client.getRevealed(account, goodsId);
    }

    protected void onWinnerLoaded(Revealed revealed) {
        // The view may have been bound to other goods while the request ran, so the result is
        // applied only if the ids still match. A null response leaves the tile unchanged.
        if (itemView.goods != null
                && TextUtils.equals(goodsId, itemView.goods.id)
                && revealed != null) {
            itemView.goods.winner = revealed;
            // finished
            itemView.goods.status = 4;
            itemView.status.setText(itemView.getResources().getString(
                    R.string.finished));
        }
    }

    @Override
    protected Revealed doInBackground(Void... params) {
        return fetchWinner(params);
    }

    @Override
    protected void onPostExecute(Revealed result) {
        onWinnerLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        context = itemView.getContext();
    }

}
