/*
 * Fetches the latest winner of a goods in the background and places it in the detail view's winner
 * area. onPreExecute captures the context on the main thread. doInBackground calls getGroupWinners
 * on LuckyApiClient with the stored account and the goods id. onPostExecute then clears the area
 * and adds a WinnerView filled from the first entry.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Revealed;
import com.data.model.UserBuyRecord;
import com.idyyg.tokohemat.R;

import java.util.List;

class WinnerLoadTask extends AsyncTask<Void, Void, List<Revealed>> {

          private Context context;
          private long goodsId;

          final LuckyItemDetailView owner;

          WinnerLoadTask(LuckyItemDetailView owner, long goodsId) {
              this.owner = owner;
              this.goodsId = goodsId;
          }

          @Override
          protected void onPreExecute() {
            // The context is taken on the main thread before the background step, which then uses
            // only this field and goodsId.
            context = owner.getContext();
          }

          @Override
          protected List<Revealed> doInBackground(Void... params) {
            return queryWinner(params);
          }

          @Override
          protected void onPostExecute(List<Revealed> result) {
            showWinner(result);
          }


          protected List<Revealed> queryWinner(Void... params) {
            Account userInfo = LocalDataManager.getAccount(context);
            LuckyApiClient client = LuckyApiClient.getInstance();
            List<Revealed> itemList = client.getGroupWinners(userInfo, goodsId, 0, 1, null);
            return itemList;
          }

          protected void showWinner(List<Revealed> itemList) {
            LinearLayout winnerLayout = (LinearLayout) owner.findViewById(R.id.winner_layout);
            winnerLayout.removeAllViews();
            // A null or empty result leaves the area empty. An entry without winner data leaves an
            // empty WinnerView in place.
            if (itemList != null && itemList.size() > 0) {
              Revealed item = itemList.get(0);
              WinnerView winnerView = new WinnerView(owner.getContext());
              LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
              winnerLayout.addView(winnerView, lp);

              UserBuyRecord buyInfo = item.winner;
              if(buyInfo!=null){
                // Unlike the status 4 path in bindWinner, the time, lucky number, activity id and
                // target all come from the fetched entry, and the flag is true.
                winnerView.setData(buyInfo.avatar, buyInfo.nickName, buyInfo.addr, buyInfo.uid, buyInfo.numCount, item.revealedTime, item.luckyNumber, item.activityId, item.targetAmount, true, buyInfo.level, buyInfo.levelIcon);
              }
            }
          }
        }
