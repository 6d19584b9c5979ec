/*
 * Fetches the category list off the main thread and writes it into CategoryActivity.categories on
 * the main thread. onPreExecute shows the loading state. doInBackground calls the shop API with
 * the saved account's user id and token, or with nulls when no account is saved. onPostExecute
 * replaces the list and refreshes the adapter.
 */
package com.lorsalin.shop.category;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class CategoryLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    final CategoryActivity activity;

    CategoryLoadTask(CategoryActivity activity) {
        this.activity = activity;
    }

    protected ApiResponse loadCategoriesInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return (account != null) ? ShopApi.categories(account.getUserId(), account.getToken())
                : ShopApi.categories(null, null);
    }

    protected void onLoaded(ApiResponse response) {
        // Clearing first means a failed or null response leaves only the padding item.
        activity.categories.clear();
        if (response != null && response.isSuccess()) {
            List<CategoryItem> items = (List<CategoryItem>) response.data;
            activity.categories.addAll(items);
        }

        // pad with an empty item so that, with the leading "all" item, the count is even
        if (activity.categories.size() % 2 == 0) {
            // For example, 4 categories become 5, giving 6 cells with the all item; 3 stay at 3,
            // giving 4; an empty result becomes 1, giving 2.
            activity.categories.add(new CategoryItem());
        }

        // The empty view is put into its error state after every load, whether the load succeeded
        // or failed.
        activity.emptyView.showError();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadCategoriesInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onLoaded(response);
    }

    @Override
    protected void onPreExecute() {
        activity.emptyView.showLoading();
    }

}
