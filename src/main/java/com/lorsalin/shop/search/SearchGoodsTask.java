/*
 * Runs one search. onPreExecute clears the shared goods list. The background step records the
 * keyword in the search table and calls ShopApi.search with account credentials or nulls.
 * onPostExecute appends the results, moves the keyword to the front of the in-memory history and
 * refreshes the activity.
 */
package com.lorsalin.shop.search;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.data.storage.DatabaseHelper;

import java.util.List;

class SearchGoodsTask extends AsyncTask<Void, Void, ApiResponse> {
    private String keyword;
    final SearchActivity activity;

    SearchGoodsTask(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    private void saveSearchWord() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
            ContentValues saveKeyword = new ContentValues();
            saveKeyword.put("create_time", System.currentTimeMillis());
            // A repeated keyword only gets a new create_time. A row is inserted only when the
            // update matched nothing, and the word column is added just for that insert.
            int updated = database.update("search", saveKeyword, "word = ?", new String[]{keyword});
            if (updated <= 0) {
                saveKeyword.put("word", keyword);
                database.insert("search", null, saveKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ApiResponse searchGoods(Void... params) {
        // The keyword is saved before the request, so it is recorded even if the search then
        // fails.
        saveSearchWord();
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            return ShopApi.search(account.getUserId(), account.getToken(), keyword);
        } else {
            return ShopApi.search(null, null, keyword);
        }
    }

    protected void onGoodsLoaded(ApiResponse response) {
        if (null != response&&response.isSuccess()) {
            activity.goods.addAll((List<LuckyGoods>)response.data);
            activity.goodsAdapter.setGoods(activity.goods);
        }

        boolean newOne = true;
        for (String string : activity.historyWords) {
            if (TextUtils.equals(string, keyword)) {
                newOne = false;
                break;
            }
        }

        // Example: with history [a, b, c], searching b gives [b, a, c]. A new word on a full list
        // of 10 is put first and the list is trimmed back to 10, dropping the last entry.
        if (newOne) {
            activity.historyWords.add(0, keyword);
            if (activity.historyWords.size() > 10) {
                activity.historyWords = activity.historyWords.subList(0, 10);
            }
        } else {
            // remove(Object) removes the first equal entry, so only one copy of the keyword moves
            // to the front.
            activity.historyWords.remove(keyword);
            activity.historyWords.add(0, keyword);
        }
        activity.refreshViews();
    }

    @Override
    protected void onPreExecute() {
        // execute() calls this synchronously on the calling thread, so goods is already empty when
        // the activity refreshes right after starting the search.
        activity.goods.clear();
        activity.goodsAdapter.setGoods(activity.goods);
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return searchGoods(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onGoodsLoaded(response);
    }
}
