/*
 * Click handler that closes the integration detail screen by finishing its activity.
 */
package com.ui.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final IntegrationDetailActivity activity;

    FinishClickListener(IntegrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
