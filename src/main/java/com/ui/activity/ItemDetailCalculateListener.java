/*
 * When the calculation option is selected, opens a calculation web page for the detail screen's
 * goods in the browser, then hides the compute guide.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.SelectListener;
import com.util.BrowserHelper;

class ItemDetailCalculateListener implements SelectListener {

    final LuckyItemDetailActivity activity;

    ItemDetailCalculateListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        String goodsId = activity.extras.getString("id");
        // The goods id comes from the screen's extras and is inserted as the last path segment of
        // the address.
        String url = String.format("http://id.calc.example/calculate/%s", goodsId);
        BrowserHelper.openInBrowser(activity, url);
        activity.guideComputeContainer.setVisibility(View.GONE);
    }

}
