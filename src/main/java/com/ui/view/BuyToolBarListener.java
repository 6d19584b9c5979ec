/*
 * Callbacks BuyToolBar makes for its buy, add-to-cart and cart views.
 */
package com.ui.view;

public interface BuyToolBarListener {

    /**
     * 立即购买
     */
    public void onBuyClicked();
    
    /**
     * 加入购物车
     */
    public void onAddToCartClicked();
    
    /**
     * 查看购物车
     */
    public void onCartClicked();
}
