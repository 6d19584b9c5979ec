/*
 * Binds chat messages to four bubble layouts, split by whether the current user is the receiver
 * and whether the message type is 0, and adds time labels and send-status icons. A page is first
 * run through assignTimeLabels, which stores a label in each message's extraData, and then handed
 * to setMessages; getView reads those labels back. A failed sent message gets a tappable error
 * icon that opens a confirmation dialog, and confirming passes the message to the callback set
 * with setResendCallback. updateMessage swaps in a changed message by id so that a new send status
 * is redrawn.
 */
package com.lorsalin.shop.message;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Its first 10 characters are the month/day/year part that isSameDay compares. It also formats
     * the label for messages from another day and the time on every non-zero-type bubble.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    private SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm");

    private Context context;
    private LayoutInflater inflater;
    private SenderInfo friend;
    /**
     * Loaded once in the constructor. Its id decides which side a message is drawn on, and its
     * avatarUrl is shown on sent bubbles.
     */
    private UserInfo userInfo;

    private List<ChatMessage> messages;
    /**
     * Package-visible so ResendConfirmListener can call it; it stays null until setResendCallback
     * is called.
     */
    ResendCallback resendCallback;

    public ChatAdapter(Context context, List<ChatMessage> messages, SenderInfo friend) {
        this.context = context;
        this.messages = messages;
        this.friend = friend;

        userInfo = LocalDataManager.getUserInfo(context);

        inflater = LayoutInflater.from(context);
    }

    /**
     * Formats both timestamps with fullDateFormat and compares only the MM/dd/yyyy prefix,
     * ignoring HH:mm. Any two times on the same calendar day in the default time zone therefore
     * match.
     */
    private boolean isSameDay(long time1, long time2) {
        String string1 = fullDateFormat.format(new Date(time1));
        String string2 = fullDateFormat.format(new Date(time2));
        return string1.substring(0, 10).equals(string2.substring(0, 10));
    }

    /**
     * Matches by id, not by object identity, and scans from the end, so if ids repeat the last one
     * wins. Returns -1 for a null or empty list or when there is no match.
     */
    private int indexOfMessage(ChatMessage message) {
        if (messages == null || messages.isEmpty()) {
            return -1;
        }

        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).id == message.id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 如果两个时间相隔不超过5分钟，则认为它们是相同的
     */
    private boolean isWithinFiveMinutes(long time1, long time2) {
        // 5 * 60 * 1000 = 300000 ms. Times 299000 ms apart count as close and times 301000 ms
        // apart do not; Math.abs makes the argument order irrelevant.
        return Math.abs(time1 - time2) <= 5 * 60 * 1000L;
    }

    /**
     * The right button dismisses the dialog and hands the message to resendCallback; the left
     * button only dismisses it.
     */
    final void showResendDialog(final ChatMessage message) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        dialog.setContentView(view);

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        TextView leftBtn = (TextView) view.findViewById(R.id.dialog_btn_left);
        TextView rightBtn = (TextView) view.findViewById(R.id.dialog_btn_right);

        title.setText(R.string.chat_resend_dialog_title);
        content.setText(R.string.chat_resend_dialog_content);
        leftBtn.setText(R.string.chat_resend_dialog_btn_left);
        rightBtn.setText(R.string.chat_resend_dialog_btn_right);

        rightBtn.setOnClickListener(new ResendConfirmListener(this, dialog, message));

        leftBtn.setOnClickListener(new ResendCancelListener(this, dialog));

        dialog.show();
    }

    public void setResendCallback(ResendCallback callback) {
        resendCallback = callback;
    }

    /**
     * 更新一个聊天消息的状态
     */
    public void updateMessage(ChatMessage message) {
        int index = indexOfMessage(message);
        if (-1 != index) {
            // The passed object replaces the stored one, so every field, extraData included, now
            // comes from it.
            messages.set(index, message);
            notifyDataSetChanged();
        }
    }

    public void setMessages(List<ChatMessage> list) {
        // The list is copied before clearing. If list is the same object as messages, clear()
        // would otherwise empty the source as well and the adapter would end up empty.
        List<ChatMessage> source = new ArrayList<ChatMessage>(list);
        if (messages != null) {
            messages.clear();
        }
        messages.addAll(source);
        this.notifyDataSetChanged();
    }

    /**
     * Writes a label into each message's extraData in place and returns the same list; null means
     * no label. A message gets a label only when it is more than five minutes from the last
     * labeled one. Example, all on one day: 10:00, 10:03, 10:06, 10:09 get 10:00, none, 10:06,
     * none.
     */
    public List<ChatMessage> assignTimeLabels(List<ChatMessage> list) {
        if (list != null && !list.isEmpty()) {
            // 处理第一条消息，若是当前日期则只显示时间，否则显示时间日期
            ChatMessage message = list.get(0);
            // Only the first message is compared with the current time; each later one is compared
            // with the last labeled message.
            if (isSameDay(System.currentTimeMillis(), message.createdAt)) {
                list.get(0).extraData = timeOnlyFormat.format(new Date(message.createdAt));
            } else {
                list.get(0).extraData = fullDateFormat.format(new Date(message.createdAt));
            }

            if (list.size() > 1) {
                long lastTime = message.createdAt;
                for (int i = 1; i < list.size(); i++) {
                    ChatMessage m = list.get(i);

                    // lastTime is not advanced here, so a run of close messages is measured from
                    // the last one that got a label.
                    if (isWithinFiveMinutes(m.createdAt, lastTime)) { // 若与上一条显示时间的消息相差不超过5分钟则不显示时间
                        list.get(i).extraData = null;
                    } else {
                        if (isSameDay(m.createdAt, lastTime)) { // 若为同一天则只显示时间
                            list.get(i).extraData = timeOnlyFormat.format(new Date(m.createdAt));
                            lastTime = m.createdAt;
                        } else { // 否则显示时间日期
                            list.get(i).extraData = fullDateFormat.format(new Date(m.createdAt));
                            lastTime = m.createdAt;
                        }
                    }
                }
            }
        }

        return list;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // 共有4种不同的聊天气泡样式
        return 4;
    }

    /**
     * Returns 0 for type 0 when the current user is the receiver and 1 for type 0 otherwise; 2 and
     * 3 are the same split for any other type. receiverId is turned into a string to compare it
     * with userInfo.id.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).type == 0) {
            if (userInfo.id.equals(String.valueOf(messages.get(position).receiverId))) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (userInfo.id.equals(String.valueOf(messages.get(position).receiverId))) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ChatViewHolder holder;
        ChatMessage msg = (ChatMessage) getItem(position);
        int type = getItemViewType(position);

        // A recycled convertview always comes from the same view type, so its holder already has
        // the fields this type uses.
        if (convertview == null) {
            holder = new ChatViewHolder(this);
            switch (type) {
                case 0:// 收到的消息
                    convertview = inflater.inflate(R.layout.chat_item_layout_left, null);
                    holder.leftAvatar = (ImageView) convertview.findViewById(R.id.chat_msg_avatar_left);
                    holder.leftTime = (TextView) convertview.findViewById(R.id.chat_msg_time_left);
                    holder.leftContent = (TextView) convertview.findViewById(R.id.chat_msg_content_left);
                    break;

                case 1:// 自己发送的消息
                    convertview = inflater.inflate(R.layout.chat_item_layout_right, null);
                    holder.rightAvatar = (ImageView) convertview.findViewById(R.id.chat_msg_avatar_right);
                    holder.rightTime = (TextView) convertview.findViewById(R.id.chat_msg_time_right);
                    holder.rightContent = (TextView) convertview.findViewById(R.id.chat_msg_content_right);
                    holder.status = (ImageView) convertview.findViewById(R.id.chat_msg_status);
                    break;

                case 2: // 非普通类型，收到的消息
                    convertview = inflater.inflate(R.layout.chat_item_layout_left_lucky, null);
                    holder.leftAvatar = (ImageView) convertview.findViewById(R.id.chat_msg_avatar_left);
                    holder.leftTime = (TextView) convertview.findViewById(R.id.chat_msg_time_left);
                    holder.leftContent = (TextView) convertview.findViewById(R.id.chat_msg_content_left);
                    break;

                case 3: // 非普通类型，自己发送的消息
                    convertview = inflater.inflate(R.layout.chat_item_layout_right_lucky, null);
                    holder.rightAvatar = (ImageView) convertview.findViewById(R.id.chat_msg_avatar_right);
                    holder.rightTime = (TextView) convertview.findViewById(R.id.chat_msg_time_right);
                    holder.rightContent = (TextView) convertview.findViewById(R.id.chat_msg_content_right);
                    holder.status = (ImageView) convertview.findViewById(R.id.chat_msg_status);
                    break;

                default:
                    break;
            }

            convertview.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertview.getTag();
        }

        switch (type) {
            case 0: // 收到的消息
            case 2: // 非普通类型，收到的消息
                ImageLoader.displayAvatar(context, holder.leftAvatar, friend.avatarId);

                // Non-zero-type bubbles always show the full date and time and ignore extraData.
                // Their time view's visibility is never changed, because those rows are only
                // recycled among themselves.
                if (type == 2) {
                    holder.leftTime.setText(fullDateFormat.format(new Date(msg.createdAt)));
                } else {
                    if (msg.extraData == null) {
                        holder.leftTime.setVisibility(View.GONE);
                    } else {
                        holder.leftTime.setVisibility(View.VISIBLE);
                        holder.leftTime.setText(msg.extraData);
                    }
                }
                // Newlines are removed, so separate lines run together.
                holder.leftContent.setText(msg.content.replace("\n", ""));
                break;

            case 1: // 自己发送的消息
            case 3: // 非普通类型，自己发送的消息
                ImageLoader.displayAvatar(context, holder.rightAvatar, userInfo.avatarUrl);

                if (type == 3) {
                    holder.rightTime.setText(fullDateFormat.format(new Date(msg.createdAt)));
                } else {
                    if (msg.extraData == null) {
                        holder.rightTime.setVisibility(View.GONE);
                    } else {
                        holder.rightTime.setVisibility(View.VISIBLE);
                        holder.rightTime.setText(msg.extraData);
                    }
                }
                holder.rightContent.setText(msg.content.replace("\n", ""));

                // Status 0 shows a loading icon, -1 shows a tappable error icon that offers a
                // resend, and any other value hides the icon. ResendTask sets -1 or 1 after a
                // send.
                if (msg.status == 0) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setImageResource(R.drawable.ic_loading);
                } else if (msg.status == -1) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setImageResource(R.drawable.ic_error);

                    holder.status.setOnClickListener(new ResendClickListener(this, msg));
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        return convertview;
    }
}
