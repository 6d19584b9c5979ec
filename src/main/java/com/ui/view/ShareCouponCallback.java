/*
 * Receives the coupon share url from ShareUtil and shares it with a title, text and image url read
 * from string resources, using the detail screen as the source. It then logs a share click under
 * that same source.
 */
package com.ui.view;

import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.ShareUrlCallback;
import com.util.ShareUtil;

      class ShareCouponCallback implements ShareUrlCallback {

          final LuckyItemDetailView owner;

          ShareCouponCallback(LuckyItemDetailView owner) {
              this.owner = owner;
          }

          @Override
          public void onUrlReady(String url) {
            String title = owner.getContext().getString(R.string.share_coupon_title);
            String content = owner.getContext().getString(R.string.share_coupon_content);
            String imageUrl = owner.getContext().getString(R.string.share_coupon_img_url);
            ShareUtil.shareWithSource(owner.getContext(), title, url, content, imageUrl, "LuckyItemDetailActivity");
            AnalyticsTracker.trackShareClick(owner.getContext(), "LuckyItemDetailActivity");
          }
        }
