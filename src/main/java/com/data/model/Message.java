/*
 * Handles inbox notifications and drives their sync. parse turns a notifications reply into
 * Message objects and records the reply's two sync ids in static fields. processMessages stores
 * each message through MessageDao and then advances the saved ids. Because the static ids link the
 * two calls, processMessages must follow the parse of the same reply; a parse in between would
 * replace the ids. Messages are also passed as Parcelables, written and read in one fixed field
 * order.
 */
package com.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.data.api.NotificationSync;
import com.data.storage.MessageDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One inbox notification. type: 0 system, 1 activity, 2 win; status: 0 unread, 1 read.
 */
public class Message implements Parcelable {

    public int id;
    public int status;
    public String createAt;
    public int type;
    public String title;
    public String content;
    public String command;
    public String alertCmd;
    public String alertImg;

    /**
     * The sync ids of the last parsed reply; processMessages saves them once the messages are
     * stored.
     */
    private static long replyUserSyncId;
    /**
     * Shared across all calls and threads with no locking, like replyUserSyncId.
     */
    private static long replySysSyncId;

    public Message() {
    }

    /**
     * Reads in the same order writeToParcel writes, id first and alertImg last.
     */
    Message(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        createAt = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        command = in.readString();
        alertCmd = in.readString();
        alertImg = in.readString();
    }

    /**
     * Reads data.list of a notifications reply and keeps its user_sync_id and sys_sync_id for
     * processMessages; never returns null.
     */
    public static List<Message> parse(Context context, JSONObject data) {
        List<Message> messages = new ArrayList<>();
        // A null reply leaves the ids from the previous parse in place, so a following
        // processMessages saves those.
        if (data != null) {
            // optLong gives 0 when the key is absent; the max in processMessages keeps such a 0
            // from lowering a stored id.
            replyUserSyncId = data.optLong("user_sync_id");
            replySysSyncId = data.optLong("sys_sync_id");
        }
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (json == null) {
                    continue;
                }
                Message message = new Message();
                message.id = json.optInt("id");
                message.status = json.optInt("status");
                message.createAt = json.optString("create_at");
                message.type = json.optInt("type");
                message.title = json.optString("title");
                message.content = json.optString("content");
                // The JSON key "cmd" fills the command field.
                message.command = json.optString("cmd");
                message.alertCmd = json.optString("alert_cmd");
                message.alertImg = json.optString("alert_img");
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Stores the messages, then advances the sync ids to those of the reply (never backwards), so
     * the next sync asks only for newer ones: user_sync_id is the notification id, sys_sync_id the
     * announce id.
     */
    public static void processMessages(Context context, List<Message> messages) {
        // Messages are stored before the ids move, so if an insert throws, the ids stay where they
        // were and the next sync asks for the same messages again.
        for (Message message : messages) {
            MessageDao.getInstance().insert(context, message);
        }
        NotificationSync sync = NotificationSync.getInstance();
        // For example, with 120 stored, a reply id of 95 keeps 120 and a reply id of 130 saves
        // 130.
        sync.saveNotificationSyncId(context, Math.max(sync.getNotificationSyncId(context), replyUserSyncId));
        sync.saveAnnounceSyncId(context, Math.max(sync.getAnnounceSyncId(context), replySysSyncId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(createAt);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(command);
        dest.writeString(alertCmd);
        dest.writeString(alertImg);
    }

    /**
     * Android looks up this field to rebuild a Message through the Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
