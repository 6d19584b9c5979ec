package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.ui.activity.LuckyHistoryActivity;
import com.util.AnalyticsTracker;

      /**
       * Opens the history list for this goods and price. It is attached only from bind, after
       * args is set, so args is non-null on click.
       */
      class HistoryClickListener implements View.OnClickListener {

          final LuckyItemDetailView detailView;

          HistoryClickListener(LuckyItemDetailView detailView) {
              this.detailView = detailView;
          }

          @Override
          public void onClick(View view) {
            AnalyticsTracker.trackDetailHistoryClick(detailView.getContext());
            Intent intent = new Intent(detailView.getContext(), LuckyHistoryActivity.class);
            intent.putExtra("goods_id", detailView.args.getInt("gid"));
            intent.putExtra("price", detailView.args.getInt("price"));
            detailView.getContext().startActivity(intent);
          }
        }
