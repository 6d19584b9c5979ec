/*
 * Pager adapter for the splash banners. setImageIds builds one clickable ImageView per drawable id
 * and tags it with its position. instantiateItem adds that view to the pager and starts an
 * ImageLoadTask for its id. Clicking the last banner asks the loading activity to jump, turns off
 * the first-run splash in preferences and records the click.
 */
package com.lorsalin.shop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.ImageLoadTask;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<ImageView> imageViews;
    private int[] imageIds;
    private Context context;
    final LoadingActivity activity;

    public BannerPagerAdapter(LoadingActivity act, Context context) {
        this.activity = act;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is zero until setImageIds is given a non-null array.
        return imageIds == null ? 0 : imageIds.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(imageViews.get(position), 0);
        // A new load task starts each time the pager instantiates this page, including when it
        // comes back after destroyItem.
        new ImageLoadTask(imageViews.get(position), context).execute(imageIds[position]);
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(imageViews.get(position));
    }

    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
        if (this.imageIds != null) {
            if (imageViews != null) {
                imageViews.clear();
            }
            imageViews = new ArrayList<ImageView>();
            for (int i = 0; i < imageIds.length; i++) {
                ImageView imageView = new ImageView(context);
                // onClick compares this tag with the last position.
                imageView.setTag(i);
                imageView.setOnClickListener(this);
                imageViews.add(imageView);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

	@Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int i = (Integer) tag;
            // Only the last banner reacts: with three ids, only the view tagged 2 triggers the
            // jump.
            if (i == imageIds.length - 1) {
                activity.postJump(0);
                AppPrefs.disableSplashOnFirstRun(activity);
                AnalyticsTracker.trackLastSplashClick(activity);
            }
        }
    }

}
