/*
 * Shows one row per conversation: the other user's avatar and nickname, the last message's text
 * and time, and an unread badge. The adapter keeps the list it was constructed with and changes it
 * in place. setConversations refills that list and removeConversation deletes by id, and both then
 * refresh the view. Tapping an avatar opens that user's page through UserClickListener.
 */
package com.lorsalin.shop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageGroupAdapter extends BaseAdapter {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private List<Conversation> conversations;
	Context context;
	
	
	/**
	 * 删除
	 */
	public void removeConversation(int id) {
		if (conversations == null || conversations.isEmpty()) {
			return;
		}
		// Only the first conversation with the id is collected. Removal waits until after the
		// loop, so the list is not changed while it is being iterated. An unknown id changes
		// nothing and skips the refresh.
		List<Conversation> removeList = new ArrayList<Conversation>();
		for (Conversation conversation : conversations) {
			if (conversation.id == id) {
				removeList.add(conversation);
				break;
			}
		}
		
		if (!removeList.isEmpty()) {
			conversations.removeAll(removeList);
			this.notifyDataSetChanged();
		}
	}

	public MessageGroupAdapter(Context context, List<Conversation> list) {
		this.context = context;
		this.conversations = list;
	}
	
	public void setConversations(List<Conversation> list) {
		if (conversations != null) {
			conversations.clear();
		}
		conversations.addAll(list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageGroupViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with the parent for its layout params but not attached, because the
			// ListView attaches rows itself.
			convertView = inflater.inflate(R.layout.layout_message_group_list_item, parent, false);
			holder = new MessageGroupViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageGroupViewHolder) convertView.getTag();
		}

		Conversation conversation = (Conversation) getItem(position);
		
		ImageLoader.displayAvatar(context, holder.avatar, conversation.user.avatarId);
		holder.avatar.setOnClickListener(new UserClickListener(this, conversation.user));
		holder.type.setText(conversation.user.nickName);
		holder.title.setText(conversation.lastMessage.content);
		holder.date.setText(dateFormat.format(new Date(conversation.lastMessage.createdAt)));
		
		if (conversation.unreadCount > 0) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setTipsType(TipsType.DIGEST);
			// Counts above 9 show as 9+, so 12 gives 9+ and 3 gives 3.
			holder.badge.setTipsValue(String.valueOf(conversation.unreadCount > 9 ? "9+" : conversation.unreadCount));
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		return convertView;
	}
	
}
