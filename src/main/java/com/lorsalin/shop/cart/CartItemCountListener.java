/*
 * Relays count edits from a row's count control back through its CartItemView, storing the new
 * count on the bound item first.
 */
package com.lorsalin.shop.cart;

class CartItemCountListener implements CountChangeListener {
    final CartItemView itemView;
    CartItemCountListener(CartItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCountChanged(String id, long count) {
        if (itemView.item != null) {
            itemView.item.count = count;
        }
        if (itemView.countChangeListener != null) {
            // Forwards with the bound item's goods id, not the id the control passed in.
            itemView.countChangeListener.onCountChanged(itemView.item.goods.id, count);
        }
    }
}
