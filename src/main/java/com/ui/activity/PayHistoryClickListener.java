/*
 * Click handler that starts UserPayHistoryActivity with an explicit intent, using the held
 * BuyResultConfirmActivity as the launching context; the confirm screen is not finished.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserPayHistoryActivity;

/**
 * Opens the UserPayHistoryActivity.
 */
class PayHistoryClickListener implements View.OnClickListener {

  final BuyResultConfirmActivity activity;

  PayHistoryClickListener(BuyResultConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent payHistoryIntent = new Intent(activity, UserPayHistoryActivity.class);
    activity.startActivity(payHistoryIntent);
  }
}
