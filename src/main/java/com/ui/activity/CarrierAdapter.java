/*
 * List adapter for payment method entries, each of which supplies an icon resource and a selected
 * flag. The selection is stored in the items themselves: setSelectedPosition sets the flags and
 * triggers a redraw, and getView draws each row from its flag.
 */
package com.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tallatix.pay.PayMethodIconProvider;
import com.idyyg.tokohemat.R;

import java.util.List;

class CarrierAdapter extends ArrayAdapter<PayMethodIconProvider> {
    private LayoutInflater inflater;
    final CartPayActivity payActivity;

    public CarrierAdapter(CartPayActivity activity, Context context, List data) {
        super(context, 0, data);
        this.payActivity = activity;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Every other item's flag is cleared, so at most one item stays selected. A position outside
     * 0..count-1 leaves no item selected. notifyDataSetChanged makes the list call getView again
     * for its rows.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0, size = getCount(); i < size; ++i) {
            getItem(i).setSelected(position == i);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // A recycled row is reused when the list offers one, so carrier_item is inflated only for
        // new rows.
        if (convertView == null) {
            v = inflater.inflate(R.layout.carrier_item, null);
        } else {
            v = convertView;
        }

        ImageView carrierIcon = (ImageView) v.findViewById(R.id.carrier_icon);
        ImageView selectedIcon = (ImageView) v.findViewById(R.id.selected_icon);

        PayMethodIconProvider holder = getItem(position);
        carrierIcon.setImageResource(holder.getIconRes());
        carrierIcon.setSelected(holder.isSelected());

        // Unselected rows use GONE rather than INVISIBLE, so the check mark takes no layout space.
        if (holder.isSelected()) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.GONE);

        }

        return v;
    }
}
