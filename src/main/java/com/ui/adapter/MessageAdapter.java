/*
 * Lists messages in rows inflated from a message layout, showing each title colored by status and
 * a creation time. The read and unread colors are resolved once in the constructor. The message
 * list is held by reference, with null counted as empty. Views are looked up on every getView call
 * because no holder is kept.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.data.model.Message;
import com.idyyg.tokohemat.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<Message> messages;
	private ColorStateList readColor;
	private ColorStateList unreadColor;

	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
		Resources res = this.context.getResources();
		this.readColor = res.getColorStateList(R.color.text_gray_color);
		this.unreadColor = res.getColorStateList(R.color.text_black_color);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			// Rows are reused when convertView is given, so every field below sets both its text
			// and its visibility to clear stale values.
			itemView = LayoutInflater.from(this.context).inflate(
					R.layout.message_list_item, parent,
					false);
		}

		TextView title = (TextView) itemView.findViewById(R.id.message_title);
		TextView time = (TextView) itemView.findViewById(R.id.create_time);

		Message message = (Message) getItem(position);
		// A null title hides the title view. Otherwise the text is set and the color is chosen by
		// status.
		if (message.title != null) {
			title.setText(message.title);
			title.setVisibility(View.VISIBLE);
			// status 1 marks a read message
			if (message.status == 1) {
				title.setTextColor(this.readColor);
			} else {
				title.setTextColor(this.unreadColor);
			}
		} else {
			title.setVisibility(View.GONE);
		}

		if (message.content != null) {
			time.setText(message.createAt);
			time.setVisibility(View.VISIBLE);
		} else {
			time.setVisibility(View.GONE);
		}

		return itemView;
	}

}
