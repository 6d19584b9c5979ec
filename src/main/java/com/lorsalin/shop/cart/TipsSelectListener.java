/*
 * Called by TipsView.setSelected with the view and its new selected state.
 */
package com.lorsalin.shop.cart;

public interface TipsSelectListener {

    void onSelected(TipsView parent, boolean selected);

}
