/*
 * Renders one row of the weekly ranking history. The layout is inflated in the constructor. bind
 * fills a localized week range message from a WeeklyRecord's start and end strings and loads that
 * week's top user avatar.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class WeeklyHistoryItemView extends LinearLayout {

    private TextView weekText;

    private ImageView avatarView;

    public WeeklyHistoryItemView(Context context) {
        this(context, null);
    }

    public WeeklyHistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    private void initViews(Context context) {
        inflate(context, R.layout.weekly_history_ranking_item, this);
        weekText = (TextView) findViewById(R.id.week_message);
        avatarView = (ImageView) findViewById(R.id.avatar);
    }

    public void bind(WeeklyRecord record) {
        String message = getResources().getString(R.string.level_weekly_message_format);
        // The format string takes start then end in that order, so changing the resource's
        // placeholder order changes what is shown.
        weekText.setText(String.format(message, record.start, record.end));
        ImageLoader.displayAvatar(getContext(), avatarView, record.topUserAvatarId);
    }
}
