package com.ui.view;

import android.view.View;

import com.util.AnalyticsTracker;
import com.util.BrowserHelper;

 /**
  * Opens the calculation page for latest_id in a browser. It is attached in bindTimer, which runs
  * only from bind after args is set.
  */
 class CalculateClickListener implements View.OnClickListener {

          final LuckyItemDetailView detailView;

          CalculateClickListener(LuckyItemDetailView detailView) {
              this.detailView = detailView;
          }

          @Override
          public void onClick(View view) {
            String webUrl = String.format("http://calc.example/calculate/%s", detailView.args.get("latest_id"));
            BrowserHelper.openInBrowser(detailView.getContext(), webUrl);
            AnalyticsTracker.trackDetailCalculationClick(detailView.getContext());
          }
        }
