/*
 * Adapts a list of PayMethodIconProvider entries into rows that show a method icon and a selection
 * marker. selectItem marks one entry as selected by position and asks the list to redraw. getView
 * then reads each entry's selected flag to set the icon's selected state and to show or hide the
 * marker, so the selection is kept in the items themselves rather than in the adapter.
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

class BuyCarrierAdapter extends ArrayAdapter<PayMethodIconProvider> {

	final BuyActivity activity;
	
	/**
	 * The layout inflater to create view instance
	 */
	private LayoutInflater inflater;

    public BuyCarrierAdapter(BuyActivity buyActivity, Context context, List carriers) {
        super(context, 0, carriers);
        activity = buyActivity;
        inflater = LayoutInflater.from(context);
    }

    public void selectItem(int index) {
        for (int i = 0, count = getCount(); i < count; i++) {
            // Every entry is rewritten on each call, so an index outside 0..count-1 clears all
            // selections.
            getItem(i).setSelected(index == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.carrier_item, null);
        }

        ImageView logo = (ImageView) convertView.findViewById(R.id.carrier_icon);
        ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.selected_icon);

        PayMethodIconProvider info = getItem(position);
        logo.setImageResource(info.getIconRes());
        logo.setSelected(info.isSelected());
        if (info.isSelected()) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
        	selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
