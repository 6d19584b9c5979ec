/*
 * Deletes every row of the search table on a background thread and prints and swallows any
 * failure.
 */
package com.lorsalin.shop.search;

import android.os.AsyncTask;

import com.data.storage.DatabaseHelper;

class ClearHistoryTask extends AsyncTask<Void, Void, Void> {
    protected Void clearHistory(Void... params) {
        try {
            // A null where-clause makes the delete remove all rows, not just matching ones.
            DatabaseHelper.getInstance().getReadableDatabase().delete("search", null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return clearHistory(params);
    }
}
