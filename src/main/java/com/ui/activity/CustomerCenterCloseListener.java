/*
 * Click handler that closes CustomerCenterActivity by finishing it, with no result set and nothing
 * else done.
 */
package com.ui.activity;

import android.view.View;

class CustomerCenterCloseListener implements View.OnClickListener {

    final CustomerCenterActivity activity;

    CustomerCenterCloseListener(CustomerCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
