/*
 * Supplies the lucky history list with one announced-history view per revealed entry, drawn with
 * the screen's price and the global background color. The screen sets the data through setItems
 * and refreshes the list itself.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.Revealed;
import com.idyyg.tokohemat.R;
import com.ui.view.AnnouncedHistoryView;

import java.util.List;

public class RevealedListAdapter extends BaseAdapter {

    private List<Revealed> items;

    final LuckyHistoryActivity activity;

    public RevealedListAdapter(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<Revealed> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        if (convertView == null) {
            // No layout is inflated; a new view is built in code, and a recycled view is cast to
            // that same type.
            rootView = new AnnouncedHistoryView(activity);
        } else {
            rootView = convertView;
        }
        ((AnnouncedHistoryView) rootView).setRevealed(items.get(position), activity.price);
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.global_background_color));
        // Only the last row hides its divider, so with 5 items position 4 hides it. The divider is
        // set on every bind because a recycled view may carry the other state.
        if (position == getCount() - 1) {
            ((AnnouncedHistoryView) rootView).setDividerVisibility(View.GONE);
        } else {
            ((AnnouncedHistoryView) rootView).setDividerVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
