/*
 * Fetches one page of the signed-in user's shows from ShowDataManager in the background and merges
 * it into MyShowHistoryView. onPreExecute shows the loading state and captures the owner's Context
 * on the main thread. doInBackground uses that context to read the account. onLoaded replaces the
 * list for page 1 or appends to it for later pages, then pushes the list to the adapter.
 */
package com.ui.view.user;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.data.api.PageListener;
import com.data.api.ShowDataManager;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.UserShowObj;
import com.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class MyShowLoadTask extends AsyncTask<Integer, Void, List<UserShowObj>> {
    private Context context;
    /**
     * Set by setPage before execute. A value of 1 marks a fresh load that replaces the list.
     */
    private int page = 0;
    private PageListener callback;

    final MyShowHistoryView owner;

    MyShowLoadTask(MyShowHistoryView owner){
        this.owner = owner;
    }

    protected List<UserShowObj> loadShows(Integer... params) {
        // context is assigned in onPreExecute. If it is still null, the load returns null and
        // nothing is merged.
        if (context == null){
            return null;
        }
        Account account = LocalDataManager.getAccount(context);
        List<UserShowObj> result = null;
        // Returns null, leaving the list untouched, when there is no account or when its id or
        // token is empty.
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                ShowDataManager manager = ShowDataManager.getInstance();
                result = manager.getMyShows(page, account, null);
            }
        }
        return result;
    }

    public void setPage(int p) {
        page = p;
    }

    public void setCallback(PageListener c) {
        callback = c;
    }

    protected void onLoaded(List<UserShowObj> object) {
        // A null or empty result leaves shows and page unchanged, so a failed pull-up retries the
        // same page + 1 next time.
        if (object != null && !object.isEmpty()) {
            if (owner.shows == null) {
            	owner.shows = new ArrayList<UserShowObj>();
            }
            // Example: owner.page is 2 and the user pulls up, so page 3 is requested; its items
            // are appended and owner.page becomes 3. A page-1 load instead replaces the list and
            // resets page to 1.
            if (1 == this.page) {
            	owner.shows = object;
            	owner.page = 1;
            } else {
            	owner.shows.addAll(object);
                owner.page++;
            }
            if (owner.adapter != null) {
            	owner.adapter.setShows(owner.shows);
                owner.adapter.notifyDataSetChanged();
            }
        }
        owner.emptyView.showError();
        if(owner.listView != null){
        	owner.listView.onRefreshComplete();
        }
        // The offline hint is skipped while the empty view is visible, so the two messages do not
        // overlap.
        if (!NetworkUtil.isNetworkConnected(owner.getContext()) && owner.emptyView.getVisibility() != View.VISIBLE){
        	NetworkUtil.showNetworkError(owner.getContext());
        }
        super.onPostExecute(object);
    }

    @Override
    protected List<UserShowObj> doInBackground(Integer... params) {
        return loadShows(params);
    }

    @Override
    protected void onPostExecute(List<UserShowObj> object) {
        onLoaded(object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.emptyView.showLoading();
        context = owner.getContext();
    }

}
