/*
 * Adapts a list of records to RecordItemView rows, sorting the list with RecordsInfoComparator
 * each time one is set.
 */
package com.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.RecordsInfo;
import com.data.storage.RecordsInfoComparator;
import com.ui.view.RecordItemView;

import java.util.Collections;
import java.util.List;

class RecordsAdapter extends BaseAdapter {
    private Context context;

    List<RecordsInfo> records;

    public RecordsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sorts the given list in place and keeps a reference to it, so the caller's list is reordered
     * too; the list must not be null.
     */
    public void setRecords(List<RecordsInfo> records) {
        Collections.sort(records, new RecordsInfoComparator());
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null, which is then passed to bindRecord.
        return (records == null || position >= records.size()) ? null
                : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new RecordItemView(context);
            // The row view is its own tag, so recycled rows are rebound without a separate holder.
            convertView.setTag(convertView);
        }

        RecordsInfo record = (RecordsInfo) getItem(position);
        ((RecordItemView) convertView.getTag()).bindRecord(record);
        return convertView;
    }
}
