/*
 * Read-only block that lists address fields as text lines. The constructor inflates view_addr_show
 * and keeps its container and resell arrow. bindFields makes the container hold exactly one
 * TextView per field, reusing existing rows. It fills each row with the field label and its value
 * from the map, formatted through addr_show_format and rendered as HTML.
 */
package com.lorsalin.shop.address;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.TextInputUtil;

import java.util.Map;

public class AddrShowView extends RelativeLayout {

    private LinearLayout addressContainer;
    private View resellArrow;

    public AddrShowView(Context context) {
        this(context, null);
    }

    public AddrShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddrShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_addr_show, this);
        addressContainer = (LinearLayout) findViewById(R.id.address_container);
        resellArrow = findViewById(R.id.resell_arrow);
    }

    public void setResellArrowVisible(boolean hasArrow) {
        if (hasArrow) {
            resellArrow.setVisibility(View.VISIBLE);
        } else {
            resellArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one line per field, filled with its value from the map.
     */
    public void bindFields(AddrField[] fields, Map<String, Object> values) {
        // The row count is matched to fields.length so the fill loop below can index fields by
        // child position. For example, 3 rows and 5 fields adds 2 new rows, while 5 rows and 3
        // fields removes the rows at positions 3 and 4.
        if (fields.length > addressContainer.getChildCount()) {
            for (int i = addressContainer.getChildCount(); i < fields.length; i++) {
                TextView titleView = new TextView(getContext());
                titleView.setGravity(15);
                // The size is read as a pixel dimension, so it is applied in px units rather than
                // being scaled again.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_5));
                int minHeight = getResources().getDimensionPixelOffset(R.dimen.addr_info_show_min_height);
                int padding = getResources().getDimensionPixelOffset(R.dimen.addr_info_show_vertical_margin);
                titleView.setMinimumHeight(minHeight);
                titleView.setPadding(0, padding, 0, padding);
                addressContainer.addView(titleView);
            }
        } else if (fields.length < addressContainer.getChildCount()) {
            int count = addressContainer.getChildCount() - fields.length;
            addressContainer.removeViews(fields.length, count);
        }

        int childCount = addressContainer.getChildCount();
        String format = getResources().getString(R.string.addr_show_format);
        for (int i = 0; i < childCount; i++) {
            AddrField f = fields[i];
            Object object = values.get(f.key);
            // Blank strings and missing keys both become an empty string, so the row shows just
            // the label. Values of other types are passed to the format unchanged.
            if (object instanceof String) {
                if (TextInputUtil.isTextEmpty((String) object)) {
                    object = "";
                }
            } else if (object == null) {
                object = "";
            }

            String value = String.format(format, getResources().getString(f.labelRes), object);
            TextView titleView = (TextView) addressContainer.getChildAt(i);
            titleView.setText(Html.fromHtml(value));
        }
    }
}
