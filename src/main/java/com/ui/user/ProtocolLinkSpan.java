/*
 * Clickable span on the registration screen that opens the usage protocol page in a browser and
 * draws as red text with no underline.
 */
package com.ui.user;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.idyyg.tokohemat.R;
import com.util.BrowserHelper;

/**
 * 使用协议 跳转
 *
 */
class ProtocolLinkSpan extends ClickableSpan {
    final RegisterActivity activity;

    ProtocolLinkSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        BrowserHelper.openInBrowser(activity, "http://accounts.example/protocol");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link style first, and then the color and underline
        // are overridden.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_red_color));
        ds.setUnderlineText(false);
    }
}
