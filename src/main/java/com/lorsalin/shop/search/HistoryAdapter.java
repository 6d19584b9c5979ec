/*
 * Shows the activity's historyWords list in a ListView, one TextView row per word. Rows read the
 * activity's field on every call, so after changing or reassigning that list the owner must call
 * notifyDataSetChanged or reset the adapter.
 */
package com.lorsalin.shop.search;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;

class HistoryAdapter extends BaseAdapter {
    final SearchActivity activity;

    HistoryAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.historyWords.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.historyWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the history order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getConvertView(convertView);
        TextView word = (TextView) convertView;
        word.setText(activity.historyWords.get(position));
        return convertView;
    }

    /**
     * Builds a styled TextView only when there is no recycled view, with fixed height, left
     * padding, text size and colour, and a white background. A recycled view is reused as-is,
     * which works because every row this adapter creates is a TextView.
     */
    private View getConvertView(View convertView) {
        if (null == convertView) {
            TextView convertView1 = new TextView(activity);
            convertView1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT
                    , activity.getResources().getDimensionPixelOffset(R.dimen.search_history_item_height)));
            ((TextView) convertView1).setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.content_horizontal_margin), 0, 0, 0);
            ((TextView) convertView1).setTextColor(activity.getResources().getColor(R.color.text_black_color));
            ((TextView) convertView1).setTextSize(TypedValue.COMPLEX_UNIT_PX
                    , activity.getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
            ((TextView) convertView1).setGravity(Gravity.CENTER_VERTICAL);
            BadgeHelper.setBackground(convertView1, activity.getResources().getDrawable(R.color.white));
            convertView = convertView1;
        }
        return convertView;
    }
}
