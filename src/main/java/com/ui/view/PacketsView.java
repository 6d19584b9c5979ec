/*
 * Lays out a horizontal coupon card in code: a large price on the left, then a weighted column of
 * title, description and dates, filled from a CouponLite by setCoupon. Enabling is only a stored
 * flag plus an alpha on the whole card. Nothing here blocks clicks, and the flag is exposed
 * through isPacketsEnabled.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.CouponLite;

/**
 * Red packet (coupon) card: the amount on the left, then title, description and the valid
 * dates. A disabled packet (used, expired or not usable here) is greyed out.
 */
public class PacketsView extends LinearLayout {

    private TextView priceText;
    private TextView titleText;
    private TextView descText;
    private TextView dateText;
    private boolean packetsEnabled = true;

    public PacketsView(Context context) {
        this(context, null);
    }

    public PacketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp in pixels, for example 20 px at density 2. It is used for the outer padding and
        // for the gap after the price.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        priceText.setGravity(Gravity.CENTER);
        priceText.setPadding(0, 0, padding, 0);
        addView(priceText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descText = new TextView(context);
        dateText = new TextView(context);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        infoLayout.addView(titleText);
        infoLayout.addView(descText);
        infoLayout.addView(dateText);
        // Width 0 with weight 1 gives the info column all the width the price leaves.
        addView(infoLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * showDesc: the description line shows only on the full card (outside a pick list).
     */
    public void setCoupon(CouponLite coupon, boolean showDesc) {
        // The price shows as its plain value, with no currency sign or grouping.
        priceText.setText(String.valueOf(coupon.price));
        titleText.setText(coupon.title);
        descText.setText(coupon.desc);
        descText.setVisibility(showDesc ? VISIBLE : GONE);
        // The two ends are joined with a spaced dash, in whatever form the coupon holds them.
        dateText.setText(coupon.startDate + " - " + coupon.endDate);
    }

    public void setPacketsEnable(boolean enable) {
        packetsEnabled = enable;
        // setAlpha on this layout dims every child too. 0.4 is the same value PKView uses for
        // dimmed slots.
        setAlpha(enable ? 1f : 0.4f);
    }

    public boolean isPacketsEnabled() {
        return packetsEnabled;
    }
}
