/*
 * Supplies CartFragment's cart list rows. Each row is a CartItemView bound to the item at the same
 * position in the fragment's cartItems. Its checked state, edit mode and all three listeners come
 * from the fragment, which also receives the checked, count and focus callbacks. The adapter keeps
 * no data of its own, so it only reflects changes to cartItems after notifyDataSetChanged.
 */
package com.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.CartItem;
import com.lorsalin.shop.cart.CartItemView;

class CartAdapter extends BaseAdapter {
    final CartFragment cartFragment;

    public CartAdapter(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public int getCount() {
        return cartFragment.cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartFragment.cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever cartItems changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new CartItemView(cartFragment.getContext());
        }

        // A recycled view of any other type is returned as it is, without binding.
        if (convertView instanceof CartItemView) {
            CartItemView view = (CartItemView) convertView;
            CartItem item = cartFragment.cartItems.get(position);

            // The count is read before bind so that a change made during binding can be caught
            // below.
            long count = item.count;
            view.bind(item);
            view.setChecked(cartFragment.selectedIds.contains(item.goods.id));
            view.setEdit(cartFragment.editing);
            view.setOnCheckedChangeListener(cartFragment);
            view.setOnCountChangeListener(cartFragment);
            view.setItemFocusChangeListener(cartFragment);

            // binding may have clamped the item's count
            if (count != item.count) {
                cartFragment.updateStatusBar();
            }

            // The fragment's lastItem is matched by reference, and setCountRange is applied only
            // while the keyboard is shown.
            if (item == cartFragment.lastItem && cartFragment.keyboardShown) {
                view.setCountRange(cartFragment.lastItemIndex, cartFragment.lastItemPosition);
            }
        }

        return convertView;
    }
}
