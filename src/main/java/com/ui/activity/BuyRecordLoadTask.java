/*
 * Loads the user's buy records for the activity's buyData.activityId in the background and turns
 * the first one into a single CartPayObj shown by BuyResultActivity. doInBackground reads the
 * stored account and queries the api. onPostExecute, which AsyncTask runs on the main thread,
 * passes the list to showBuyRecords, which replaces activity.cartPayObjs and refreshes the adapter
 * and the total count. A missing account, empty credentials or an empty result leave the screen
 * unchanged.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.CartPayObj;
import com.data.model.LocalDataManager;
import com.data.model.UserBuyRecord;

import java.util.List;

/**
 * AsyncTask that fetches the latest buy record from the api and displays it in the view.
 */
class BuyRecordLoadTask extends AsyncTask<Integer, Integer, List<UserBuyRecord>> {

  final BuyResultActivity activity;

  BuyRecordLoadTask(BuyResultActivity activity) {
    this.activity = activity;
  }

  @Override
  protected List<UserBuyRecord> doInBackground(Integer... params) {
    Account account = LocalDataManager.getAccount(activity);
    if (account != null) {
      String userId = account.getUserId();
      String queryToken = account.getToken();
      // The query needs both the user id and the token; if either is empty the task returns null
      // and nothing is displayed.
      if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(queryToken)) {
        return LuckyApiClient.getInstance().getBuyRecordsDefault(activity.buyData.activityId, userId,
            queryToken, 1, null);
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(List<UserBuyRecord> result) {
    showBuyRecords(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  protected void showBuyRecords(List<UserBuyRecord> result) {
    if (result != null && !result.isEmpty()) {
      UserBuyRecord buyRecord = result.get(0);
      CartPayObj cartPayObj = new CartPayObj();
      cartPayObj.id = activity.buyData.activityId;

      if (activity.buyData.goodsName != null) {
        // The text after the first colon becomes the name, so "A:B" gives "B" and "A:B:C" gives
        // "B:C"; a name with no colon, or one ending in a colon, is kept whole.
        if (activity.buyData.goodsName.contains(":")
            && !activity.buyData.goodsName.endsWith(":")) {

          int start = activity.buyData.goodsName.indexOf(":");
          cartPayObj.name = activity.buyData.goodsName.substring(start + 1);
        } else {
          cartPayObj.name = activity.buyData.goodsName;
        }
      }

      cartPayObj.term = activity.buyData.term;
      cartPayObj.numberCount = buyRecord.numCount;
      cartPayObj.orderId = buyRecord.order_id;
      cartPayObj.time = buyRecord.time;
      cartPayObj.numbers = buyRecord.numbers;

      // Clearing first leaves exactly one entry, built from the first record returned; this
      // touches the adapter, so it must run on the main thread, as onPostExecute does.
      activity.cartPayObjs.clear();
      activity.cartPayObjs.add(cartPayObj);
      activity.adapter.notifyDataSetChanged();
      activity.refreshTotalCount();
    }
  }
}
