/*
 * Cancel button action: dismisses the share dialog and finishes the ShareActivity, whose own
 * content is only an empty layout.
 */
package com.lorsalin.shop.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.activity.shareDialog.dismiss();
        this.dialog.activity.finish();
    }

}
