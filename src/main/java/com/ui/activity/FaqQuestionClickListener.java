/*
 * On each FAQ group expansion in CustomerCenterActivity, checks the position against the
 * question_texts array. If it is in range, it reports the pending click events and records the
 * tapped question's text in clickEvents.
 */
package com.ui.activity;

import com.idyyg.tokohemat.R;

class FaqQuestionClickListener implements FaqGroupExpandListener {
    final CustomerCenterActivity activity;

    FaqQuestionClickListener(CustomerCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        String[] qs = activity.getResources().getStringArray(R.array.question_texts);

        if (groupPosition < qs.length) {

            activity.reportClickEvents();

            activity.clickEvents.put("\u70b9\u51fb\u95ee\u9898", qs[groupPosition]);
        }
    }
}
