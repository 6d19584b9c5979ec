/*
 * Reports a tapped quick-entry command for the logged-in account in the background, then, on a
 * successful reply, has TipsManager update the tips view of the tapped item.
 */
package com.lorsalin.shop.quickentry;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.cart.TipsManager;

class QuickEntryClickTask extends AsyncTask<Void, Integer, ApiResponse>{
	final QuickEntryItemView itemView;
    private Context context;
    private String command;

    public QuickEntryClickTask(QuickEntryItemView itemView, Context context, String command){
    	this.itemView = itemView;
        this.context = context;
        this.command = command;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // Without a context or a logged-in account nothing is sent, and the null result skips the
        // update.
        if(context != null){
        	Account account = LocalDataManager.getAccount(context);
        	if(account != null){
        	    return ShopApi.trackTips(account.getUserId(), account.getToken(), command);
        	}
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
    	// onPostExecute runs on the main thread, which is where the tips view may be touched.
    	if(response != null && response.isSuccess() && itemView.tips != null){
    		TipsManager.getInstance().updateTipsView(itemView.tips);
    	}
    }
}
