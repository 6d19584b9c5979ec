/*
 * Expands or collapses the record list on the existing-result screen and keeps the main title,
 * button text and arrow in step with it.
 */
package com.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.idyyg.tokohemat.R;

class ResultToggleListener implements View.OnClickListener {

    final GoodsExistingResultActivity activity;

    ResultToggleListener(GoodsExistingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordList != null) {
            // The visibility read before the change decides every branch: if the list was visible,
            // the list and title are hidden and the button shows the open text with a down arrow;
            // otherwise they reappear with the close text and an up arrow.
            int visibility = activity.recordList.getVisibility();
            activity.recordList.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            activity.mainTitle.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);

            activity.expandButton.setText(visibility == View.VISIBLE ? R.string.cal_result_a_open : R.string.cal_result_a_close);
            Drawable drawable = visibility == View.VISIBLE ?
                    activity.getResources().getDrawable(R.drawable.arrow_red_down) : activity.getResources().getDrawable(R.drawable.arrow_red_up);
            activity.expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Puts 10 pixels between the button text and the arrow.
            activity.expandButton.setCompoundDrawablePadding(10);
        }
    }

}
