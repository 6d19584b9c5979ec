/*
 * Fetches the category list off the UI thread, sending user id and token when an account exists
 * and nulls otherwise. It then replaces the grid's shared items and refreshes its adapter.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class CategoryLoadTask2 extends AsyncTask<Void, Void, ApiResponse> {

    final CategoryGridView owner;
    private Context context;

    public CategoryLoadTask2(CategoryGridView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    protected ApiResponse loadInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(context);
        ApiResponse apiResponse = account != null ? ShopApi.categories(account.getUserId(), account.getToken()) 
                    : ShopApi.categories(null, null);
        return apiResponse;
    }

    protected void applyResult(ApiResponse result) {
        // The list is cleared even when the request fails. The grid then shows only "all" plus one
        // filler cell.
        owner.items.clear();
        if (result != null && result.isSuccess()) {
            List<CategoryItem> goods = (List<CategoryItem>)result.data;
            owner.items.addAll(goods);
        }
        // Pads the list to an odd length so that, with the adapter's extra "all" cell, the total
        // is even. For example, 4 categories get a blank fifth item, giving 6 cells. An empty
        // result gets one blank item, giving 2 cells.
        if (owner.items.size() % 2 == 0) {
            owner.items.add(new CategoryItem());
        }
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadInBackground(params);
    }


    @Override
    protected void onPostExecute(ApiResponse result) {
        applyResult(result);
    }
}
