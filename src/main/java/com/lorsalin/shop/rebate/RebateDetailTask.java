/*
 * Fetches one page of rebate records for the logged-in account in the background, then merges it
 * into the adapter of RebateDetailActivity on the main thread.
 */
package com.lorsalin.shop.rebate;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.RebateDetail;
import com.data.model.UserInfoHelper;

import java.util.List;

class RebateDetailTask extends AsyncTask<Void, Integer, ApiResponse>{
    final RebateDetailActivity activity;
    /**
     * Fixed at creation, so each result is handled by the page that was requested.
     */
    private int page;

    public RebateDetailTask(RebateDetailActivity activity, int page){
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        if(account != null){
            return ShopApi.rebateRecords(account.getUserId(), account.getToken(), page);
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        activity.listView.onRefreshComplete();
        if(response != null && response.isSuccess()){
            // A first page replaces the list and later pages append to it; loading page 2
            // successfully sets the activity's next page to 3.
            if(page ==1){
                activity.adapter.details.clear();
            }
            activity.page = page + 1;
            activity.adapter.details.addAll((List<RebateDetail>)response.data);
        } else if(response != null && response.isUnauthorized()){
            activity.adapter.details.clear();
            UserInfoHelper.processTokenInvalid(activity);
        }else if(page == 1){
            activity.adapter.details.clear();
        }
        if(activity.adapter.details.isEmpty()){
            activity.emptyView.showError();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
