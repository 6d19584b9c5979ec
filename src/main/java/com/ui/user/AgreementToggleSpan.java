/*
 * Clickable span on the registration screen that flips the agreement check box when tapped. It
 * draws as gray text with no underline.
 */
package com.ui.user;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.idyyg.tokohemat.R;

/**
 * 同意或不同意各种协议
 *
 */
class AgreementToggleSpan extends ClickableSpan {

    final RegisterActivity activity;

    AgreementToggleSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The get-code button follows the new box state, so unchecking the agreement blocks
        // requesting a code.
        boolean checked = activity.agreeCheckBox.isChecked();
        activity.agreeCheckBox.setChecked(!checked);
        activity.getCodeButton.setEnabled(!checked);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.text_gray_color));
    }

}
