/*
 * Click handler that closes the dialog and DialogActivity, then opens MainActivity with
 * extra_index 4. startActivity still works after finish because finish only schedules the activity
 * to close.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorsalin.shop.MainActivity;

class DialogMainTabClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final Dialog dialog;

    DialogMainTabClickListener(DialogActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_index", 4);
        activity.startActivity(intent);
    }
}
