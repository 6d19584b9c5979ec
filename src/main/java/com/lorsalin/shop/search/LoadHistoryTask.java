/*
 * Reads the ten newest search-table words, by create_time descending, on a background thread. On
 * the UI thread it replaces activity.historyWords, notifies the history adapter and refreshes the
 * screen.
 */
package com.lorsalin.shop.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.data.storage.DatabaseHelper;
import com.util.IoUtils;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, List<String>> {
    final SearchActivity activity;

    LoadHistoryTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected List<String> queryHistory(Void... params) {
        List<String> history = new ArrayList<String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getReadableDatabase();
            cursor = database.query("search", null
                    , null, null, null, null, "create_time DESC", String.valueOf(10));
            if (null != cursor) {
                int wordColumn = cursor.getColumnIndex("word");
                while (cursor.moveToNext()) {
                    history.add(cursor.getString(wordColumn));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return history;
    }

    protected void onHistoryLoaded(List<String> history) {
        if (null != history) {
            activity.historyWords.clear();
            activity.historyWords.addAll(history);
            // subList swaps the activity's field for a view backed by the same list.
            // HistoryAdapter and the other tasks read the field afresh, so they see the trimmed
            // list.
            if (activity.historyWords.size() > 10) {
                activity.historyWords = activity.historyWords.subList(0, 10);
            }
            activity.historyAdapter.notifyDataSetChanged();
        }
        // Runs even for null, because refreshViews decides from historyWords whether to show the
        // hot-word grid or the strip above the history.
        activity.refreshViews();
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return queryHistory(params);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        onHistoryLoaded(strings);
    }
}
