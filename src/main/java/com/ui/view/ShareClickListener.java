/*
 * Routes a click on the detail view's share button to onShare, which picks the share path.
 */
package com.ui.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final LuckyItemDetailView detailView;

    ShareClickListener(LuckyItemDetailView detailView) {
      this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.onShare();
    }
  }
