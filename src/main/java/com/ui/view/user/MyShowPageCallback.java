/*
 * Page listener that records the reported current page in MyShowHistoryView. A curPage of zero or
 * below is ignored, so page keeps its last value.
 */
package com.ui.view.user;

import com.data.api.PageListener;

class MyShowPageCallback implements PageListener{
    final MyShowHistoryView owner;
    MyShowPageCallback(MyShowHistoryView owner){
        this.owner = owner;
    }
    @Override
    public void onPage(int curPage, int totalPage, int totalSize) {
        if (curPage > 0) {
        	owner.page = curPage;
        }
    }
}
