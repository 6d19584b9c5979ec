/*
 * Caches one chat row's views. Only the left or the right set is filled, depending on view type,
 * and status is set only for sent rows.
 */
package com.lorsalin.shop.message;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
    final ChatAdapter adapter;

    ImageView leftAvatar;
    ImageView rightAvatar;
    TextView leftTime;
    TextView rightTime;
    TextView leftContent;
    TextView rightContent;
    ImageView status;

    ChatViewHolder(ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }
}
