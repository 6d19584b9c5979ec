/*
 * Builds the reward list from the activity's levelInfo. Position 0 is a form header row, and each
 * later position shows the levelItems entry at position minus one. The two view types keep
 * recycled header and reward rows from being mixed up.
 */
package com.lorsalin.shop.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class MyLevelAdapter extends BaseAdapter {

    final MyLevelActivity activity;

    MyLevelAdapter(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With 3 items the count is 4: the header at 0 and items 0 to 2 at positions 1 to 3. With no
     * items the count is 0, so even the header row is hidden.
     */
    @Override
    public int getCount() {
        // one extra row for the form header at position 0
        if (activity.levelInfo == null || activity.levelInfo.levelItems == null
                || activity.levelInfo.levelItems.isEmpty())
            return 0;
        return activity.levelInfo.levelItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0)
            return null;
        return activity.levelInfo.levelItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if(!(convertView instanceof LevelFormHeaderView))
                convertView = new LevelFormHeaderView(activity);
            return convertView;
        }
        LevelRewardItemView view;
        // Only a newly created row gets the activity as its reward click listener; recycled rows
        // keep the one they already have.
        if (convertView instanceof LevelRewardItemView) {
            view = (LevelRewardItemView) convertView;
        } else {
            view = new LevelRewardItemView(activity);
            view.setRewordClickListener(activity);
        }
        LevelInfo2 item = activity.levelInfo.levelItems.get(position - 1);
        view.setLevelInfo(item);
        view.setTag(item);
        return view;
    }

}
