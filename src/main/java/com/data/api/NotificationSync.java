/*
 * Syncs notification messages with the server and keeps the sync state in shared preferences: a
 * user sync id, a system sync id and the id of the user those ids belong to. syncMessages and
 * fetchNotifications do a blocking fetch through HttpApi and report the status through an
 * ApiResponse. requestNotifications sends the same query through OkHttp, and ResponseCallback
 * feeds the reply through parseData to a NotificationListener. When the signed-in user differs
 * from the stored user id, both paths clear the local message table and restart from sync ids of
 * 0. loadLocalMessages reads back the rows that MessageDao stores.
 */
package com.data.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Message;
import com.data.storage.MessageDao;
import com.common.log.ConfigLoader;
import com.lorsalin.shop.ApplicationCore;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.util.AppPrefs;
import com.util.IoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotificationSync {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static NotificationSync instance = new NotificationSync();

    public static NotificationSync getInstance() {
        return instance;
    }

    /**
     * On any failure this returns an empty list rather than null: no reply, a non-zero status or
     * an exception. out.status is set only when a reply was parsed, so in the other cases it keeps
     * its earlier value.
     */
    private List<Message> fetchNotifications(Context appContext, Account cacheAccount, long userSyncId,
            long sysSyncId, ApiResponse out) {
        String targetApi = "http://api.shop.example/api/v1/notifications/";

        Uri uri = Uri.parse(targetApi).buildUpon()
                .appendQueryParameter("user_sync_id", String.valueOf(userSyncId))
                .appendQueryParameter("sys_sync_id", String.valueOf(sysSyncId))
                .build();
        targetApi = uri.toString();

        JSONObject json;
        try {
            // Without an account no auth headers are sent. The raw HTTP result is stored in
            // out.holder, which is what the ApiResponse code checks read.
            json = HttpApi.get2(targetApi, cacheAccount != null ? buildAuthHeaders(cacheAccount.getUserId(), cacheAccount.getToken()) : null, out.holder);
            if (json == null) {
                return new ArrayList<>(0);
            }
            out.status = json.getInt("status");
            if (out.isSuccess()) {
                if (cacheAccount != null) {
                    // The user id is stored only after a successful fetch, so a failed fetch
                    // leaves the old id and the next sync sees the user change again.
                    saveUserId(appContext, cacheAccount.getUserId());
                }

                List<Message> messages = Message.parse(appContext, json.getJSONObject("data"));
                Message.processMessages(appContext, messages);
                return messages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>(0);
    }

    private static Map<String, String> buildAuthHeaders(String userId, String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-AUTH-USER", userId);
        headers.put("X-AUTH-TOKEN", token);
        return headers;
    }

    /**
     * Returns the "data" object only when the top-level "status" is 0. A missing status counts as
     * -1 and gives null. Input that is empty, is not JSON or is not an object makes nextValue
     * throw or the cast fail; the error is reported and null returned.
     */
    JSONObject parseData(String json) {
        JSONTokener tokenizer = new JSONTokener(json);
        try {
            JSONObject object = (JSONObject) tokenizer.nextValue();
            if (object != null) {
                int status = object.optInt("status", -1);
                if (status != 0) {
                    return null;
                }
                JSONObject data = object.optJSONObject("data");
                return data;
            }
        } catch (Exception e) {
            ConfigLoader.reportError(e, "");
        }
        return null;
    }

    /**
     * Sets both sync ids back to 0, so the next fetch asks for everything. It clears neither the
     * stored messages nor the stored user id.
     */
    public static void resetSyncIds() {
        Context appContext = ApplicationCore.getInstance();
        getInstance().saveNotificationSyncId(appContext, 0);
        getInstance().saveAnnounceSyncId(appContext, 0);
    }

    /**
     * The column names match the projection that MessageDao.queryAll returns. If an exception
     * occurs, the rows read so far are returned, and the cursor is always closed in finally.
     */
    public List<Message> loadLocalMessages(Context appContext) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MessageDao.getInstance().queryAll(appContext);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Message item = new Message();
                    item.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("_status"));
                    item.createAt = cursor.getString(cursor.getColumnIndex("_create_at"));
                    item.type = cursor.getInt(cursor.getColumnIndex("_type"));
                    item.title = cursor.getString(cursor.getColumnIndex("_title"));
                    item.content = cursor.getString(cursor.getColumnIndex("_content"));

                    messages.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return messages;
    }

    public List<Message> syncMessages(Context appContext, Account account, ApiResponse out) {
        long notificationSyncId = getNotificationSyncId(appContext);
        long announceSynId = getAnnounceSyncId(appContext);

        // Stored user differs: drop local messages and restart syncing.
        if (account != null && !TextUtils.equals(account.getUserId(), getUserId(appContext))) {
            MessageDao.getInstance().clear(appContext);
            saveNotificationSyncId(appContext, 0);
            saveAnnounceSyncId(appContext, 0);
            notificationSyncId = 0;
            announceSynId = 0;
        }

        List<Message> messages = fetchNotifications(appContext, account, notificationSyncId, announceSynId, out);

        return messages;
    }

    public void saveBadgeFlag(Context appContext, int flag) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        // commit writes synchronously, and its boolean result is ignored.
        preferences.edit()
                .putInt("_msg_notify_badge_flag_int_0", flag)
                .commit();
    }

    public void saveNotificationSyncId(Context appContext, long id) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        preferences.edit()
                .putLong("_notification_sync_id", id)
                .commit();
    }


    /**
     * Does nothing, and never calls the listener, when no account is stored. Unlike syncMessages,
     * a user change here saves the new user id at once, before any request is made. enqueue
     * returns immediately, and OkHttp runs ResponseCallback on its own worker thread, so the
     * listener must not touch the UI directly.
     */
    public void requestNotifications(Context appContext, NotificationListener listener) {
        String url = "http://api.shop.example/api/v1/notifications/";

        OkHttpClient client = new OkHttpClient();
        Request request = null;

        Account account = LocalDataManager.getAccount(appContext);
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();
            long notificationSyncId = getNotificationSyncId(appContext);
            long announceSynId = getAnnounceSyncId(appContext);

            // Stored user differs: drop local messages and restart syncing.
            if (!TextUtils.equals(uid, getUserId(appContext))) {
                MessageDao.getInstance().clear(appContext);
                saveUserId(appContext, uid);
                saveNotificationSyncId(appContext, 0);
                saveAnnounceSyncId(appContext, 0);
                notificationSyncId = 0;
                announceSynId = 0;
            }

            try {
                request = new Request.Builder()
                        .url(String.format("%s?user_sync_id=%s&sys_sync_id=%s",
                                url, String.valueOf(notificationSyncId), String.valueOf(announceSynId)))
                        .header("X-AUTH-USER", uid)
                        .header("X-AUTH-TOKEN", token)
                        .header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                        .get().build();

                Call call = client.newCall(request);
                call.enqueue(new ResponseCallback(this, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a form with "list" set to a JSON array holding the one id; for example, id 42 sends
     * list=[42]. Nothing is sent without an account.
     */
    public void removeNotifications(Context appContext, Account account, long id) {
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();
            JSONArray array = new JSONArray();
            array.put(id);
            String url = "http://api.shop.example/api/v1/notifications/remove";
            RequestBody body = new FormEncodingBuilder()
                    .add("list", array.toString())
                    .build();

            Request request = null;
            try {
                request = new Request.Builder()
                        .url(url)
                        .header("X-AUTH-USER", uid)
                        .header("X-AUTH-TOKEN", token)
                        .header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                        .post(body).build();
                // No callback is passed, so the caller never learns the result of the remove.
                HttpApi.enqueue(request, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveUserId(Context appContext, String id) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        preferences.edit()
                .putString("_msg_u_id_", id)
                .commit();
    }

    public long getNotificationSyncId(Context appContext) {
        SharedPreferences perference = AppPrefs.getPreferences(appContext);
        long id = perference.getLong("_notification_sync_id", 0);
        return id;
    }

    public void saveAnnounceSyncId(Context appContext, long id) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        preferences.edit()
                .putLong("_announce_sync_id", id)
                .commit();
    }

    public long getAnnounceSyncId(Context appContext) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        long id = preferences.getLong("_announce_sync_id", 0);
        return id;
    }

    public int getBadgeFlag(Context appContext) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        return preferences.getInt("_msg_notify_badge_flag_int_0", 0);
    }

    public String getUserId(Context appContext) {
        SharedPreferences preferences = AppPrefs.getPreferences(appContext);
        // Returns null until saveUserId has run, so the first sync with an account counts as a
        // user change.
        return preferences.getString("_msg_u_id_", null);
    }

}
