/*
 * Click handler that calls finish on the BuyResultConfirmActivity it holds, closing that screen
 * from whatever view it is attached to.
 */
package com.ui.activity;

import android.view.View;

/**
 * close the current activity.
 */
class ConfirmCloseClickListener implements View.OnClickListener {

  final BuyResultConfirmActivity activity;

  ConfirmCloseClickListener(BuyResultConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
