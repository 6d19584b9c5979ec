/*
 * Click handler for BuyResultConfirmActivity that passes the click to SupportHelper.showQqSupport,
 * with the held activity as context.
 */
package com.ui.activity;

import android.view.View;

import com.util.SupportHelper;

class ConfirmActionClickListener implements View.OnClickListener {

  final BuyResultConfirmActivity activity;

  ConfirmActionClickListener(BuyResultConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SupportHelper.showQqSupport(activity);
  }
}
