/*
 * Shows an activity's name, its status and an hours-minutes-seconds countdown, with one digit per
 * text view. When the time runs out, a go button replaces the countdown. startFetch loads the info
 * through a background task, whose result arrives via setInfo. After that, each update tick
 * redraws the countdown from the shared remaining-time cache. A null info pauses ticking and hides
 * the view, and a tap anywhere on the view runs the activity's command.
 */
package com.lorsalin.shop.activitytimer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.data.cache.RemainingTimeCache;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.countdown.TickableLinearLayout;

public class ActivityTimeView extends TickableLinearLayout {

    private TextView activityName;
    private TextView goButton;
    private View timeContainer;
    private TextView hour, hour2;
    private TextView minute, minute2;
    private TextView second, second2;
    private TextView statusText;

    /**
     * Read by the click listener. While it is null, update draws nothing.
     */
    ActivityInfo2 info;

    private ActivityFetchTask fetchTask;

    /**
     * 0 before the first display, 1 while the countdown is above zero, 2 once it is not. setInfo
     * uses it to pick the status text.
     */
    private int state = 0;

    /**
     * Pads to two characters so callers can split the result into two digits: 7 gives "07", 45
     * gives "45", and 0 or a negative value gives "00".
     */
    private String formatTwoDigits(long i) {
        if (i >= 10) {
            return String.valueOf(i);
        } else if (i > 0) {
            return "0" + String.valueOf(i);
        } else {
            return "00";
        }
    }

    public ActivityTimeView(Context context) {
        this(context, null);
    }

    public ActivityTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout into this view itself, so the findViewById calls below find its
        // children. The whole view is then the click target.
        inflate(context, R.layout.view_activity_time, this);
        activityName = (TextView) findViewById(R.id.activity_name);
        statusText = (TextView) findViewById(R.id.activity_status);
        goButton = (TextView) findViewById(R.id.go_button);
        timeContainer = findViewById(R.id.time_down_container);
        hour = (TextView)findViewById(R.id.hour);
        minute = (TextView)findViewById(R.id.minute);
        second = (TextView)findViewById(R.id.second);
        hour2 = (TextView)findViewById(R.id.hour2);
        minute2 = (TextView)findViewById(R.id.minute2);
        second2 = (TextView)findViewById(R.id.second2);

        setOnClickListener(new ActivityClickListener(this));
    }

    private void updateDisplay(ActivityInfo2 info) {
        // Reads the remaining milliseconds from the shared cache, not from info, so every tick
        // reflects the timer the fetch task started.
        long remain = RemainingTimeCache.getInstance().getRemainingTime(info.getKey());
        if (remain > 0) {
            // For example, 3723500 ms gives 3723 s and 62 min, so the hours are 1 and the display
            // reads 01:02:03. Hours are not wrapped at 24.
            long totalSeconds = remain / 1000;
            long totalMinutes = totalSeconds / 60;
            long totalHours = totalMinutes / 60;
            long seconds = totalSeconds % 60;
            long minutes = totalMinutes % 60;
            long hours = totalHours;
            String hS = formatTwoDigits(hours);

            hour.setText(String.valueOf(hS.charAt(0)));
            hour2.setText(String.valueOf(hS.charAt(1)));

            String mS = formatTwoDigits(minutes);
            minute.setText(String.valueOf(mS.charAt(0)));
            minute2.setText(String.valueOf(mS.charAt(1)));

            String sS = formatTwoDigits(seconds);
            second.setText(String.valueOf(sS.charAt(0)));
            second2.setText(String.valueOf(sS.charAt(1)));

            timeContainer.setVisibility(View.VISIBLE);
            goButton.setVisibility(View.GONE);
            state = 1;
        } else {
            timeContainer.setVisibility(View.GONE);
            goButton.setVisibility(View.VISIBLE);
            state = state != 2 ? 2 : state;
        }
    }

    private void cancelFetch() {
        // cancel(true) may interrupt the background fetch. A cancelled AsyncTask skips
        // onPostExecute, so its result never reaches setInfo.
        if (fetchTask != null)
            fetchTask.cancel(true);
    }

    @Override
    public void update() {
        if (info != null) {
            updateDisplay(info);
        }
    }

    public void setInfo(ActivityInfo2 info) {
        this.info = info;
        if (this.info != null) {
            setVisibility(View.VISIBLE);
            // updateDisplay runs first because it sets state, and the status text below depends on
            // it: 2 picks the ongoing text and 1 the to-start text.
            updateDisplay(this.info);
            String activityStatus = "";
            if (state == 2)
                activityStatus = getResources().getString(R.string.activity_ongoing);
            else if (state == 1)
                activityStatus = getResources().getString(R.string.activity_to_start);

            activityName.setText(info.name);
            statusText.setText(activityStatus);
            setPaused(false);
        } else {
            setPaused(true);
            setVisibility(View.GONE);
        }
    }

    public void startFetch() {
        // Cancelling any earlier task first keeps an older, slower response from overwriting a
        // newer one.
        cancelFetch();
        fetchTask = new ActivityFetchTask(this, getContext());
        fetchTask.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending fetch so its result cannot reach a view that has left the window.
        cancelFetch();
    }
}
