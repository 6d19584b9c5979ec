/*
 * Feeds the donation history list from the activity's records list. Each call reads that list
 * directly, so reassigning or appending to activity.records shows up after notifyDataSetChanged.
 * getView inflates a row layout only when no recycled view is given. It caches the row's four
 * child views in a holder stored as the view's tag, then fills them from the record at that
 * position.
 */
package com.lorsalin.shop.donate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

class DonateHistoryAdapter extends BaseAdapter {

    final DonateHistoryActivity activity;
    
    /**
     * Created once from the activity and reused for every row inflated by getView.
     */
    private LayoutInflater inflater;

    public DonateHistoryAdapter(DonateHistoryActivity activity) {
        this.activity = activity;
    
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DonateHistoryViewHolder holder;
        // A null convertView means a fresh row whose child views must be looked up; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            holder = new DonateHistoryViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_donate_history_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.donate_history_avatar);
            holder.time = (TextView) convertView.findViewById(R.id.donate_history_time);
            holder.amount = (TextView) convertView.findViewById(R.id.donate_history_amount);
            holder.nickname = (TextView) convertView.findViewById(R.id.donate_history_nickname);
            convertView.setTag(holder);
        } else {
            holder = (DonateHistoryViewHolder) convertView.getTag();
        }
    
        // For example, amount -30 shows "-30", 15 shows "+15" and 0 shows "+0".
        DonateRecord record = activity.records.get(position);
        ImageLoader.displayAvatar(activity, holder.avatar, record.sender.avatarId);
        holder.time.setText(record.time);
        // amounts are shown with an explicit sign
        holder.amount.setText(record.amount < 0 ? "-" + Math.abs(record.amount) : "+"
                + record.amount);
        holder.nickname.setText(record.sender.nickName);
        return convertView;
    }

}
