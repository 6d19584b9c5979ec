/*
 * Handles a tap on a goods row's cart button. It asks CartDataManager to check the cart limit for
 * the row's goods id and unit, shows a toast for result 2 or 1, and for result 0 adds a computed
 * count to the cart and records it for analytics. Whatever the result, the row's click callback,
 * if set, then gets the picture view and the goods. Taps before the row has goods bound do
 * nothing.
 */
package com.lorsalin.shop.category;

import android.view.View;
import android.widget.Toast;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.cart.AddToCartCallback;
import com.util.AnalyticsTracker;
import com.util.LimitUtil;

class CartButtonClickListener implements View.OnClickListener {

    final GoodsItemView owner;

    CartButtonClickListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.goods != null) {
            int error = CartDataManager.checkCartLimit(CartDataManager.getInstance().getCartItems(), owner.goods.id, owner.goods.unit);
            // Any result other than 0, 1 or 2 shows no toast and adds nothing, but it still
            // reaches the callback below.
            if (error == 2) {
                Toast.makeText(owner.getContext(), R.string.cart_full_message, Toast.LENGTH_SHORT).show();
            }
            else if (error == 1) {
                Toast.makeText(owner.getContext(), R.string.no_enough_goods_message, Toast.LENGTH_SHORT).show();
            }
            else if (error == 0) {
                // The count added comes from LimitUtil using the goods' price, unit, target amount
                // and current amount; the same count is passed to the analytics call.
                int count = LimitUtil.computeLimit(owner.goods.price, owner.goods.unit, owner.goods.target_amount, owner.goods.current_amount);
                CartDataManager.getInstance().changeCount(owner.getContext(), owner.goods.id, count, new AddToCartCallback(owner.getContext(), owner.goods.id));     //add to cart
                AnalyticsTracker.trackAddToCartValueDistribution(owner.getContext(), owner.goods.unit, owner.goods.price, count);
            }
            // This runs after an error toast as well, not only after a successful add.
            if (owner.clickCallback != null) {
                owner.clickCallback.onItemClicked(owner.picture, owner.goods);
            }
        }
    }
}
