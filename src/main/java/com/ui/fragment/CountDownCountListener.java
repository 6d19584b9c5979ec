/*
 * A PageListener that copies the page number reported by a load into CountDownListFragment.page.
 * Zero or negative values are ignored, so the last valid page is kept for the next pull-up.
 */
package com.ui.fragment;

import com.data.api.PageListener;

class CountDownCountListener implements PageListener {
    final CountDownListFragment countDownFragment;

    CountDownCountListener(CountDownListFragment countDownFragment) {
        this.countDownFragment = countDownFragment;
    }

    @Override
    public void onPage(int page, int pageSize, int totalPage) {
        if (page > 0) {
            countDownFragment.page = page;
        }
    }
}
