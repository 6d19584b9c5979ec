/*
 * Click handler that opens the stored url with its title through BrowserUtil, then dismisses the
 * message dialog and finishes DialogActivity, in that order.
 */
package com.ui.activity;

import android.view.View;

import com.ui.browser.BrowserUtil;
import com.ui.view.MessageDialog;

class DialogOpenUrlClickListener implements View.OnClickListener{

    final DialogActivity activity;

    final String url;

    final String title;

    final MessageDialog dialog;

    DialogOpenUrlClickListener(DialogActivity activity, String url, String title, MessageDialog dialog){
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BrowserUtil.openUrl(activity, url, title);
        dialog.dismiss();
        activity.finish();
    }
}
