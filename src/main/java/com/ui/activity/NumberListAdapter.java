/*
 * Feeds number records to a list on the existing-result screen, inflating one row layout per item
 * and filling its date, number and name views. The list is supplied through setItems, which does
 * not notify the list, so the caller must trigger the refresh itself.
 */
package com.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.data.model.NumberObject;
import com.idyyg.tokohemat.R;

import java.util.List;

class NumberListAdapter extends BaseAdapter {

    private List<NumberObject> items;

    private Context context;

    final GoodsExistingResultActivity activity;

    public NumberListAdapter(GoodsExistingResultActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setItems(List<NumberObject> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is never reached
        // before setItems.
        return items != null ? items.size() : 0;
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

        // Recycled rows are reused as they are, and only their texts are overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_existing_result_list_item, parent, false);
        }

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView name = (TextView) convertView.findViewById(R.id.name);

        NumberObject object = (NumberObject) getItem(position);
        date.setText(object.date);
        number.setText(object.number);
        name.setText(object.name);

        // The row's tag holds its record and the screen is its click listener, so the screen's
        // click handler can read the tapped item from the clicked view's tag.
        convertView.setTag(object);

        convertView.setOnClickListener(activity);

        return convertView;
    }

}
