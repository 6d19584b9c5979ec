/*
 * Pager adapter for the detail view's image gallery. setImageUrls stores the url array and creates
 * one blank ImageView per url. The pager then adds each view as its page and loads that url into
 * it through ImageLoader, using the owner's context for both steps.
 */
package com.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

    class ImagePagerAdapter extends PagerAdapter {

      private List<ImageView> imageViews;
      private String[] imageUrls;

        final LuckyItemDetailView owner;

      public ImagePagerAdapter(LuckyItemDetailView owner, Context context) {
          super();
          this.owner = owner;
      }

      @Override
      public int getCount() {
        // With no urls there are zero pages, so the pager can be attached before any images
        // arrive.
        return imageUrls == null ? 0 : imageUrls.length;
      }

      @Override
      public int getItemPosition(Object object) {
        return super.getItemPosition(object);
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(imageViews.get(position), 0);
        // The image is requested again each time the pager recreates this page, and the view
        // itself is returned as the page key that isViewFromObject compares.
        ImageLoader.display(owner.getContext(), imageViews.get(position), imageUrls[position]);
        return imageViews.get(position);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
      }

      public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        // A null array leaves the old views in place, but getCount reports zero because it reads
        // imageUrls.
        if (this.imageUrls != null) {
          if (imageViews != null) {
            imageViews.clear();
          }
          // Views are rebuilt so that list index matches url index: three urls give three
          // ImageViews at positions 0 to 2.
          imageViews = new ArrayList<ImageView>();
          for (int i = 0; i < this.imageUrls.length; i++) {
            ImageView imageView = new ImageView(owner.getContext());
            imageViews.add(imageView);
          }
        }
      }

      @Override
      public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
      }
    }
