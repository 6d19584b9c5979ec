/*
 * Supplies the banner pager with one full-size ImageView per banner. setBanners builds the views
 * and wires each to the owner's banner click listener. When the pager asks for a page,
 * instantiateItem attaches that page's view and loads its image. The page count comes from the
 * banner list, so the banner list and the view list have to be set together.
 */
package com.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.data.model.BannerMessage;
import com.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter {
    /**
     * Index-aligned with banners, and rebuilt only when a non-empty list is set.
     */
    private List<ImageView> imageViews;
    private List<BannerMessage> banners;
    final LuckyTopView owner;

    @Override
    public int getCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the ImageView itself as the page key, so the match is by
        // identity.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at index 0, and its image is requested again each time the page is
        // instantiated.
        container.addView(imageViews.get(position), 0);
        ImageLoader.displayBanner(owner.getContext(), imageViews.get(position), banners.get(position).img);
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setBanners(List<BannerMessage> banners) {
        this.banners = banners;
        // A null or empty list changes only banners. getCount then becomes 0 and the old views go
        // unused.
        if (this.banners != null && !this.banners.isEmpty()) {
            if (imageViews != null) {
                imageViews.clear();
            }
            imageViews = new ArrayList<ImageView>();
            int i = 0;
            do {
                if (i >= this.banners.size()) {
                    return;
                }
                ImageView view = new ImageView(owner.getContext());
                view.setOnClickListener(owner.bannerClickListener);
                view.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                imageViews.add(view);
                i++;
            } while (true);
        } else {
            return;
        }
    }

    public BannerPagerAdapter(LuckyTopView luckytopview, Context context) {
        super();
        owner = luckytopview;
    }
}
