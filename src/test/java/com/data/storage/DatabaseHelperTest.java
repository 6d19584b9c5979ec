/*
 * Checks that the search table keeps one row per word: two inserts of the same word with
 * CONFLICT_REPLACE leave a single row holding the later create_time. The test runs on Robolectric
 * with a plain Application, so neither ShopTestBase nor its backend takes part, and
 * DatabaseHelper.init is called before getInstance to bind the helper to this application.
 */
package com.data.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Test
    public void searchWordsStayUnique() {
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("word", "phone");
        values.put("create_time", 1L);
        // Replace merges the two rows only if the table enforces uniqueness on word; without that
        // the count would be 2 and the first assert fails.
        db.insertWithOnConflict("search", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        values.put("create_time", 2L);
        db.insertWithOnConflict("search", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        try (Cursor c = db.rawQuery("select create_time from search where word = ?", new String[] {"phone"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(2L, c.getLong(0));
        }
    }
}
