/*
 * Owns the app's SQLite database at version 2, with a message table tb_msg_1 and a search table of
 * unique words. init must run before getInstance is used, since MessageDao calls getInstance
 * without a null check.
 */
package com.data.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    DatabaseHelper(Context context) {
        super(context, "_lucky_database", null, 2);
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Each call replaces the instance, so calling it twice creates a second helper on the same
        // database name.
        instance = new DatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _extend is created here but is not in the column list that MessageDao reads or writes.
        String sql = "create table tb_msg_1 (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "_status INTEGER,"
                + "_extend TEXT,"
                + "_create_at TEXT,"
                + "_type INTEGER,"
                + "_title TEXT,"
                + "_content TEXT);";
        Log.i("DatabaseHelper", "Creating DataBase: " + sql);
        db.execSQL(sql);

        // Messages Search.
        db.execSQL("CREATE TABLE search(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "word TEXT NOT NULL," +
                "create_time INTEGER NOT NULL," +
                "UNIQUE (word));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database from version 1 already has tb_msg_1, so only the search table is added. A new
        // install gets both from onCreate and does not run this method.
        if (oldVersion < 2) {
            // Messages Search.
            db.execSQL("CREATE TABLE search(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "word TEXT NOT NULL," +
                    "create_time INTEGER NOT NULL," +
                    "UNIQUE (word));");
        }
    }
}
