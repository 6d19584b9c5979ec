/*
 * Shows one rebate record row with its time, id, invitation value and a level badge. bind formats
 * the time and picks the badge background and label from the record's level. RebateDetailAdapter
 * calls bind again on reused rows.
 */
package com.lorsalin.shop.rebate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.RebateDetail;
import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RebateDetailItemView extends LinearLayout {
    private TextView timeView;
    private TextView idView;
    private TextView tagView;
    private TextView invitationView;

    public RebateDetailItemView(Context context) {
        this(context, null);
    }

    public RebateDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebateDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setupView(context);
    }
    
    /**
     * 利用SimpleDateFormat的方法，格式化日期，解析失败时返回原值
     * @param timeStamp 日期原始字段
     * @return 格式化后的日期
     */
    private String formatTime(String timeStamp){
        // Parses the full stored date-time and prints only month/day and hour:minute. Both formats
        // use the US locale, so the output does not depend on the device locale.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
        String format = timeStamp;
        try {
            format = newFormat.format(oldFormat.parse(timeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    private void setupView(Context context) {
        inflate(context, R.layout.rebate_detail_view, this);
        timeView = (TextView) findViewById(R.id.left_text);
        idView = (TextView) findViewById(R.id.middle_id_text);
        tagView = (TextView) findViewById(R.id.middle_tag_text);
        invitationView = (TextView) findViewById(R.id.right_text);
    }

    /**
     * String.valueOf turns the numeric fields into text; TextView.setText given an int would look
     * it up as a string resource instead.
     */
    public void bind(RebateDetail detail) {
        timeView.setText(formatTime(detail.rebateTime));
        idView.setText(String.valueOf(detail.rebateId));
        invitationView.setText(String.valueOf(detail.invitation));
        // Levels 1 to 3 each get their own background drawable and label.
        if(detail.level == 1){
            BadgeHelper.setBadgeBackground(tagView, getResources().getDrawable(R.drawable.level_1_bg));
            tagView.setText(getResources().getString(R.string.rebate_level_1));
        }else if(detail.level == 2){
            BadgeHelper.setBadgeBackground(tagView, getResources().getDrawable(R.drawable.level_2_bg));
            tagView.setText(getResources().getString(R.string.rebate_level_2));
        }else if(detail.level == 3){
            BadgeHelper.setBadgeBackground(tagView, getResources().getDrawable(R.drawable.level_3_bg));
            tagView.setText(getResources().getString(R.string.rebate_level_3));
        }else {
            BadgeHelper.setBadgeBackground(tagView, null);
            tagView.setText("");
        }
    }
}
