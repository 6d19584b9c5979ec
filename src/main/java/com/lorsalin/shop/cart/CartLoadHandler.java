/*
 * Runs cart loads on a Handler's looper for CartDataManager. A message with what 1 or 2 carries a
 * CartLoadRequest. Unless the manager is clearing, loading is raised and loadCart builds one
 * ApiResponse from local cart edits and the server list, then hands it to the manager's dispatch
 * and notify methods. Signed-in users have local edits pushed first and topped up from the server
 * list; for anonymous users only the local edits are submitted.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.data.api.ActivityQuantity;
import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.LocalDataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CartLoadHandler extends Handler {
    /**
     * Cart size below which the server list is merged in; it is also the size mergeItems fills to.
     */
    private static final int MIN_CART_COUNT = 10;

    final CartDataManager cart;

    public CartLoadHandler(CartDataManager cart, Looper looper) {
        super(looper);
        this.cart = cart;
    }

    /**
     * Appends server items whose goods id is not already present until mainItems holds 10,
     * mutating mainItems in place. Example: 8 local items and a server list of 5 with one
     * duplicate add the first 2 new items.
     */
    private ApiResponse mergeItems(List<CartItem> mainItems, List<CartItem> appendItems) {
        Set<String> idSet = new HashSet<>();
        for (CartItem item : mainItems) {
            idSet.add(item.goods.id);
        }
        for (CartItem item : appendItems) {
            if (mainItems.size() >= MIN_CART_COUNT) {
                break;
            }
            if (idSet.contains(item.goods.id)) {
                continue;
            }
            mainItems.add(item);
        }
        ApiResponse response = new ApiResponse();
        // Status 0, matching the empty response built for anonymous users below.
        response.status = 0;
        response.data = mainItems;
        return response;
    }

    private void loadCart(CartLoadRequest request) {
        cart.notifyStart(request.listener);
        Context context = request.context;
        ApiResponse response = null;
        List<CartItem> items = null;
        Account account = LocalDataManager.getAccount(context);
        boolean loadFromLocal = false;
        if (account != null) {
            // 已登录用户
            // 合并本地购物车数据
            List<ActivityQuantity> localItems = LocalDataManager.getLocalCartDatas(context);
            if (!localItems.isEmpty()) {
                ApiResponse localResponse = ShopApi.editCart(null,
                        null, localItems);
                if (localResponse != null && localResponse.isSuccess()) {
                    items = (List<CartItem>) localResponse.data;
                    response = localResponse;
                }
            }
            // items stays null when there were no local edits or editCart failed; the plain server
            // list is then used.
            if (items == null) {
                // 直接请求服务器数据
                response = ShopApi.cartList(account.getUserId(), account.getToken());
            } else if (items.size() < MIN_CART_COUNT) {
                // With fewer than 10 items from the edit, the server list is merged in, and if
                // that fetch fails the editCart response is kept. With 10 or more items it is used
                // unchanged.
                ApiResponse remoteResponse = ShopApi.cartList(account.getUserId(),
                        account.getToken());
                if (remoteResponse != null && remoteResponse.isSuccess()) {
                    response = mergeItems(items, (List<CartItem>) remoteResponse.data);
                }
            }
            // True whenever local edits existed, whether or not editCart succeeded.
            loadFromLocal = localItems != null && localItems.size() > 0;
        } else {
            // 匿名用户，先提交本地数据到服务器
            List<ActivityQuantity> localItems = LocalDataManager.getLocalCartDatas(context);
            // editCart is called with no user id or token. An empty local cart yields an empty
            // successful list without a server call.
            if (!localItems.isEmpty()) {
                response = ShopApi.editCart(null,
                        null, localItems);
            } else {
                response = new ApiResponse();
                response.data = new ArrayList<>(0);
                response.status = 0;
            }
        }
        // loading is true only while loadCart runs. It is cleared before any result goes out.
        cart.loading = false;
        // A null response, left by failed server calls, goes to observers as null and to the
        // listener as a null result.
        if (response != null) {
            cart.dispatchResult(context, request.listener, response, loadFromLocal);
            cart.notifyResult(request.listener, response);
        } else {
            cart.postObservers(null);
            cart.notifyResult(request.listener, null);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 2 are handled the same way; other codes are ignored.
        if (msg.what == 2
                || msg.what == 1) {
            // While the manager clears the cart, the request is dropped, not deferred.
            if (cart.clearing) {
                return;
            }
            cart.loading = true;
            CartLoadRequest request = (CartLoadRequest) msg.obj;
            loadCart(request);
        }
    }
}
