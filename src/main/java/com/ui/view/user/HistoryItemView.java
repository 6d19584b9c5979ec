/*
 * A BuyHistoryItemView row that also keeps its owning UserBuyHistoryView; HistoryAdapter creates
 * one per visible history entry.
 */
package com.ui.view.user;

import android.content.Context;

import com.ui.view.BuyHistoryItemView;

class HistoryItemView extends BuyHistoryItemView {


   final UserBuyHistoryView parent;

   public HistoryItemView(UserBuyHistoryView parent, Context context) {
       super(context);
       this.parent = parent;
       setupView2(context);
   }

   private void setupView2(Context context) {
   }
}
