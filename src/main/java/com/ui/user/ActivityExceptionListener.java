/*
 * Sets the integration detail screen's empty view to its no-points state when that view reports
 * onCancel, with the no-points message and icon and the button hidden; confirm and dismiss do
 * nothing.
 */
package com.ui.user;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class ActivityExceptionListener implements DialogActionListener {
    final IntegrationDetailActivity activity;

    ActivityExceptionListener(IntegrationDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * ExceptionView.showResult calls this on every result that is not the no-network state, so
     * these settings replace whatever an earlier error left there.
     */
    @Override
    public void onCancel() {
        activity.emptyView.setMessageResId(R.string.no_points_message);
        activity.emptyView.setImageRes(R.drawable.my_integral_icon);
        activity.emptyView.setButtonVisibility(View.GONE);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }
}
