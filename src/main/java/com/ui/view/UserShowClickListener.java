package com.ui.view;

import android.content.Intent;
import android.view.View;

import com.ui.activity.UserShowListActivity;
import com.util.AnalyticsTracker;

 /**
  * Opens the user show list for this goods. It is attached only from bind after args is set,
  * and the layout stays hidden unless the AppPrefs flag is on.
  */
 class UserShowClickListener implements View.OnClickListener {

          final LuckyItemDetailView detailView;

          UserShowClickListener(LuckyItemDetailView detailView) {
          this.detailView = detailView;
        }

        @Override
        public void onClick(View view) {
            AnalyticsTracker.trackDetailUserShowClick(detailView.getContext());
            Intent intent = new Intent(detailView.getContext(), UserShowListActivity.class);
            intent.putExtra("goods_id", detailView.args.getInt("gid"));
            intent.putExtra("active_code", detailView.args.getInt("active_code"));
          detailView.getContext().startActivity(intent);
        }
      }
