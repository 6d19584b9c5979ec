/*
 * Opens the ranking screen for the tapped week with show type 2 and that week's week and year, the
 * mode in which the ranking screen hides its ranking tab.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WeeklyItemClickListener implements AdapterView.OnItemClickListener {

    final WeeklyHistoryActivity activity;

    WeeklyItemClickListener(WeeklyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // header and footer rows have ids outside the data range
        if (id < 0 || id >= activity.weeks.size())
            return;
        // The id, not the position, is used as the index into weeks, because the header rows
        // before the data would shift a position-based index.
        WeeklyRecord record = activity.weeks.get((int) id);
        Intent intent = new Intent(activity, LevelRankingActivity.class);
        intent.putExtra("extra_show_type", 2);
        intent.putExtra("extra_week", record.week);
        intent.putExtra("extra_year", record.year);
        activity.startActivity(intent);
    }

}
