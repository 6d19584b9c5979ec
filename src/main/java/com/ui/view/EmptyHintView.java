/*
 * A bottom-of-list hint built in code: a horizontal row holding one centred gray text view on a
 * translucent background, hidden from construction on. show and hide switch only that text view
 * between VISIBLE and GONE and never touch the row itself, so the background stays. The named
 * variants below map list states onto those two calls.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class EmptyHintView extends LinearLayout {
    private View emptyView;

    public EmptyHintView(Context context) {
        this(context, null);
    }

    public EmptyHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setupView(context);
        // Starts hidden, so the hint appears only after a screen calls show or one of its aliases.
        hide();
    }

    private void setupView(Context context) {
        TextView noPacketsReceivedView = new TextView(getContext());
        noPacketsReceivedView.setText(R.string.to_list_bottom);
        noPacketsReceivedView.setTextColor(getResources().getColor(R.color.text_gray_color));
        // The size is set in pixels because getDimensionPixelOffset has already converted the
        // dimension.
        noPacketsReceivedView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.normal_content_size_level_6));
        noPacketsReceivedView.setGravity(Gravity.CENTER);
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.do_not_use_packets_height);
        // The text spans the full width at a fixed height from resources.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        int marginVertical = getResources().getDimensionPixelOffset(R.dimen.do_not_use_packets_margin_vertical);
        int marginHorizontal = getResources().getDimensionPixelOffset(R.dimen.do_not_use_packets_margin_horizontal);
        // Left and right get the same horizontal margin, and top and bottom the same vertical one.
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        emptyView = noPacketsReceivedView;
        addView(emptyView,lp);

        setBackgroundResource(R.color.translucent_color);
    }

    public void show() {
        emptyView.setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden text also gives up its height and margins in
        // layout.
        emptyView.setVisibility(GONE);
    }

    /**
     * Names the screens use: the end of the list is reached.
     */
    public void showEnd() {
        show();
    }

    public void showNoMore() {
        show();
    }

    /**
     * Names the screens use: more pages may follow.
     */
    public void showLoading() {
        hide();
    }

    public void showLoadMore() {
        hide();
    }

    public void showMore() {
        hide();
    }
}
