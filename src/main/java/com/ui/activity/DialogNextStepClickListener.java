/*
 * Steps through an introduction sequence in DialogActivity: each tap closes the current dialog and
 * shows the next one, or finishes the activity after the last.
 */
package com.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogNextStepClickListener implements View.OnClickListener{

    final DialogActivity activity;

    final Dialog dialog;

    final int stepIndex;

    DialogNextStepClickListener(DialogActivity activity, Dialog dialog, int stepIndex){
        this.activity = activity;
        this.dialog = dialog;
        this.stepIndex = stepIndex;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        int next = stepIndex + 1;

        // With a detailData size of 3, taps on steps 0 and 1 show steps 1 and 2, and a tap on step
        // 2 finishes.
        if (next < activity.detailData.size()) {
            activity.showIntroduceDialog(next);
        } else {
            activity.finish();
        }
    }
}
