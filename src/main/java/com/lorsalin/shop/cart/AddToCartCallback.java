/*
 * Shows a toast about an add-to-cart request once the refreshed cart list arrives. Only
 * onCartLoaded does anything; the other three callbacks are empty.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.CartItem;
import com.idyyg.tokohemat.R;

import java.util.List;

public class AddToCartCallback implements CartDataListener {

    private Context context;

    private String goodsId;

    public AddToCartCallback(Context context, String goodsId) {
        this.context = context;
        this.goodsId = goodsId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(ApiResponse response) {

    }

    @Override
    public void onCartRefresh() {

    }

    @Override
    public void onCartLoaded(ApiResponse response) {
        // A null or failed response shows no toast. The goods counts as added when the returned
        // list contains goodsId. Otherwise a list of exactly ten items is read as a full cart.
        if (response != null && response.isSuccess()) {
            try {
               // This is an unchecked cast. If the data is not a list of cart items, or a null
               // list reaches size(), control ends in the catch with only a stack trace and no
               // toast.
               List<CartItem> item =  (List<CartItem>)response.data;
                if (CartDataManager.containsGoods(item, goodsId)) {
                    Toast.makeText(context, R.string.add_to_cart_success_message, Toast.LENGTH_SHORT).show();
                } else {
                    if (item.size() == 10) {
                        Toast.makeText(context, R.string.cart_full_message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.no_goods_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
