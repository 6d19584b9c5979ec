/*
 * Bottom bar that either offers a jump to a newer term or explains that none exists. setTermInfo
 * chooses between the two from the term numbers and the price, and wires the lucky-detail
 * listener. showNewTerm always shows the button and wires the PK-detail listener instead.
 */
package com.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class NextTermView extends LinearLayout{

    public NextTermView(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context c) {
        inflate(c, R.layout.detail_next_term_btn_view, this);
    }

    public void setTermInfo(int currentTerm, int newTerm, String goodsId, int goodsPrice) {
        TextView des = (TextView) findViewById(R.id.des);
        Button btn = (Button) findViewById(R.id.btn);
        // Only a strictly newer term shows the button; equal or older terms hide it and pick the
        // no-term text by price, with zero or negative price using the free variant.
        if (newTerm > currentTerm) {
            String text = getResources().getString(R.string.detail_bottom_frame_new_term_text_prefx, newTerm);
            des.setText(text);
            btn.setVisibility(View.VISIBLE);
        } else {
            if (goodsPrice > 0) {
                des.setText(getResources().getString(R.string.detail_bottom_frame_no_term_text));
            } else {
                des.setText(getResources().getString(R.string.detail_bottom_frame_no_term_text_for_free));
            }
            btn.setVisibility(View.GONE);
        }
        // Attached even when the button has just been hidden.
        btn.setOnClickListener(new NextTermLuckyClickListener(this, goodsId));
    }

    public void showNewTerm(int newTerm, String goodsId) {
        TextView des = (TextView) findViewById(R.id.des);
        Button btn = (Button) findViewById(R.id.btn);
        String text = getResources().getString(R.string.detail_bottom_frame_new_term_text_prefx, newTerm);
        des.setText(text);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new NextTermPkClickListener(this, goodsId));
    }

}
