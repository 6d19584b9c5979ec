/*
 * Table of recent PK draw results. setRecords clears the container, adds a header row, then one
 * row per record for at most the first 10. Each row from createRow shows the term and puts the
 * winning number in the small, middle or large column according to the record's size index. The
 * middle column is hidden when there are only two tiers.
 */
package com.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.Revealed;
import com.idyyg.tokohemat.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PkTrendView extends LinearLayout{

    private LinearLayout trendTableContainer;

    /**
     * Pads term numbers to three digits, e.g. 7 becomes "007".
     */
    DecimalFormat formatter = new DecimalFormat("000");
    LayoutInflater inflater;

    public PkTrendView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private View createRow(int size, Revealed revealed){
        // Inflated without a parent, so the row's root layout attributes from XML are not applied
        // when it is added.
        View itemView = inflater.inflate(R.layout.pk_view_trend_header_item, null);
        TextView term = (TextView) itemView.findViewById(R.id.pk_table_item_term);
        TextView smallPriceTv = (TextView) itemView.findViewById(R.id.pk_table_item_small);
        TextView largePriceTv = (TextView) itemView.findViewById(R.id.pk_table_item_large);
        TextView normalTv = (TextView) itemView.findViewById(R.id.pk_table_item_normal);
        View normalContainer = itemView.findViewById(R.id.pk_table_item_normal_container);

        if (size == 2){
            //只有两档时，隐藏中间价格列
            normalContainer.setVisibility(GONE);
        }
        // A null record produces the header row with header styling and column titles.
        if (revealed == null){
            term.setTextAppearance(getContext(), R.style.pk_trend_table_header_row);
            smallPriceTv.setTextAppearance(getContext(), R.style.pk_trend_table_header_row);
            largePriceTv.setTextAppearance(getContext(), R.style.pk_trend_table_header_row);
            normalTv.setTextAppearance(getContext(), R.style.pk_trend_table_header_row);

            term.setText(R.string.pk_table_head_colume1);
            smallPriceTv.setText(R.string.pk_table_head_colume2);
            largePriceTv.setText(R.string.pk_table_head_colume4);
            normalTv.setText(R.string.pk_table_head_colume3);
        }else {
            term.setText(String.format(getResources().getString(R.string.pk_table_first), formatter.format(revealed.term)));
            // Column by tier index: with size 3, index 0 goes to small, 2 to large and 1 to the
            // middle; with size 2, index 1 goes to large.
            if (revealed.size == 0){
                smallPriceTv.setText(revealed.luckyNumber);
            }else if (revealed.size == size - 1){
                largePriceTv.setText(revealed.luckyNumber);
            }else {
                normalTv.setText(revealed.luckyNumber);
            }
        }
        return itemView;
    }
    private void initViews() {
        inflate(getContext(), R.layout.pk_view_trend_header, this);

        trendTableContainer = (LinearLayout) findViewById(R.id.pk_trend_table_container);
    }

    public void setRecords(int size, List<Revealed> records){
        trendTableContainer.removeAllViews();
        // Null or empty input leaves the table empty, without even a header.
        if (records == null || records.isEmpty()){
            return;
        }
        trendTableContainer.addView(createRow(size, null));
        List<Revealed> displays = new ArrayList<>();
        // Records beyond the tenth are dropped; list order is kept as given.
        if (records.size() > 10){
            final int max = 10; //显示10期记录
            for (int i = 0; i < max; i++){
                displays.add(records.get(i));
            }
        }else {
            displays.addAll(records);
        }
        for (Revealed revealed : displays){
            trendTableContainer.addView(createRow(size, revealed));
        }
    }
}
