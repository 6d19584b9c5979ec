/*
 * Builds a vertical stack of slot icons, a horizontal progress bar and a text line, then fills
 * them from a Bundle on each bind. bind first cancels any countdown left from an earlier binding,
 * so a reused view never ticks or fires for old data. In status 2 it gives the ticking to
 * CountdownHandler, which is built with this view and driven by message 255 on the main looper.
 * release stops those messages when the view goes out of use.
 */
package com.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

/**
 * PK block of the PK goods detail: one icon per prize slot, then the sale progress (status 1),
 * the countdown to the reveal (status 2) or the winner (revealed).
 */
public class PKView extends LinearLayout {

    /**
     * RemainingTimeCache key of the countdown: the activity id.
     */
    String countdownKey;
    TextView countdownText;
    /**
     * Called once when the countdown reaches zero; CountdownHandler clears it after the call.
     */
    OnFinishListener countdownListener;

    private LinearLayout slotLayout;
    private ProgressBar progressBar;
    private CountdownHandler countdownHandler;

    public PKView(Context context) {
        this(context, null);
    }

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        slotLayout = new LinearLayout(context);
        slotLayout.setGravity(Gravity.CENTER);
        addView(slotLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        countdownText = new TextView(context);
        countdownText.setGravity(Gravity.CENTER);
        addView(countdownText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The main looper makes every tick run on the UI thread, where the text views can be
        // updated.
        countdownHandler = new CountdownHandler(this, Looper.getMainLooper());
    }

    /**
     * Slot 0 is the small prize and the last slot the large one, as in the trend strip; a slot
     * no user holds in rankMap is dimmed. With status 2 and time left the countdown starts, and
     * listener is called once when it ends.
     */
    public void bind(Bundle data, SparseArray<Integer> rankMap, OnFinishListener listener) {
        // Dropping pending ticks and the old listener before reading new data keeps a countdown
        // from an earlier binding from touching this text.
        countdownHandler.removeMessages(255);
        countdownListener = null;
        countdownKey = data.getString("id");

        int size = data.getInt("size");
        slotLayout.removeAllViews();
        // Scales against a 720 px wide baseline, like the trend icons.
        int iconSize = getResources().getDisplayMetrics().widthPixels * 72 / 720;
        for (int i = 0; i < size; i++) {
            ImageView icon = new ImageView(getContext());
            // With size 1, only the small icon shows, because i == 0 is tested first.
            if (i == 0) {
                icon.setImageResource(R.drawable.pk_small_icon);
            } else if (i == size - 1) {
                icon.setImageResource(R.drawable.pk_large_icon);
            } else {
                icon.setImageResource(R.drawable.pk_normal_icon);
            }
            // A slot missing from rankMap reads as 0, so it is dimmed to 0.4.
            icon.setAlpha(rankMap.get(i, 0) != 0 ? 1f : 0.4f);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.leftMargin = iconSize / 4;
            lp.rightMargin = iconSize / 4;
            slotLayout.addView(icon, lp);
        }

        int status = data.getInt("status");
        int targetAmount = data.getInt("target_amount");
        int currentAmount = data.getInt("current_amount");
        // Status 0 or 1 keeps the bar; status 2 and above hide it.
        progressBar.setVisibility(status > 1 ? GONE : VISIBLE);
        // Multiplying before dividing keeps integer precision. For example, target 50 and current
        // 20 give 40. A target of 0 gives 0 instead of a division by zero.
        progressBar.setProgress(targetAmount != 0 ? 100 * currentAmount / targetAmount : 0);

        if (status == 1) {
            String remaining = getResources().getString(R.string.main_item_progress_last_text);
            // The format string receives the amount still to sell as its integer argument, for
            // example 30 when the target is 50 and 20 are sold.
            countdownText.setText(Html.fromHtml(String.format(remaining,
                    targetAmount - currentAmount)));
        } else if (status == 2 && data.getLong("remain_ms") > 0) {
            countdownListener = listener;
            // Sends the first tick at once; CountdownHandler takes it from there.
            countdownHandler.sendEmptyMessage(255);
        } else if (!TextUtils.isEmpty(data.getString("nick_name"))) {
            String winner = String.format(getResources().getString(R.string.format_winner_name),
                    data.getString("nick_name"));
            // getString with an argument uses the resource as its format string.
            String number = getResources().getString(R.string.winner_view_lucky_number_prefx,
                    data.getString("lucky_number"));
            countdownText.setText(Html.fromHtml(winner + " " + number));
        } else {
            countdownText.setText(R.string.main_item_progress_end_text);
        }
    }

    /**
     * Stops the countdown; the finish callback is not called any more.
     */
    public void release() {
        // Uses the same message id, 255, that bind sends.
        countdownHandler.removeMessages(255);
        countdownListener = null;
    }
}
