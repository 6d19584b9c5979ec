/*
 * Reads and writes rows of tb_msg_1 through the helper that DatabaseHelper holds. Every method
 * reopens the database through that helper, so DatabaseHelper.init must have run first.
 */
package com.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.data.model.Message;

public class MessageDao {
    private static MessageDao instance = new MessageDao();

    public static MessageDao getInstance() {
        return instance;
    }

    public long insert(Context appContext, Message message) {
        SQLiteOpenHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The message's own id is written as the primary key, so inserting an id that already
        // exists fails and insert returns -1.
        values.put("_id", message.id);
        values.put("_type", message.type);
        values.put("_status", message.status);
        values.put("_create_at", message.createAt);
        values.put("_title", message.title);
        values.put("_content", message.content);
        return db.insert("tb_msg_1", null, values);
    }

    public void clear(Context appContext) {
        SQLiteOpenHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("tb_msg_1", null, null);
    }

    public boolean deleteByType(Context appContext, int type) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // Returns true only when at least one row of that type was removed.
        int deleted = db.delete("tb_msg_1", "_type=?", new String[]{String.valueOf(type)});
        return deleted > 0;
    }

    public boolean deleteById(Context appContext, long id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // The id is a long, so putting it straight into the where clause gives a plain number; for
        // example, 7 gives "_id=7".
        int deleted = db.delete("tb_msg_1", "_id=" + id, null);
        return deleted > 0;
    }

    /**
     * The caller owns the returned cursor and must close it. Rows come back in no set order, and
     * _extend is not selected.
     */
    public Cursor queryAll(Context appContext) {
        SQLiteOpenHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("tb_msg_1",
                new String[]{"_id", "_status", "_type", "_title", "_content", "_create_at"},
                null, null, null, null, null);
        return cursor;
    }

    public boolean markAsRead(Context appContext, Message message) {
        ContentValues values = new ContentValues();
        // A status of 1 marks a message as read; the count is 0, and the result false, when no row
        // has that id.
        values.put("_status", 1);

        SQLiteOpenHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update("tb_msg_1", values, "_id=" + message.id, null);
        return count > 0;
    }
}
