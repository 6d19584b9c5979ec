/*
 * Keeps the one shared cart state and syncs it with the server on a dedicated HandlerThread.
 * Public calls change local counts and queue refresh messages on workerHandler. A successful
 * response goes through dispatchResult, which posts a CartSyncTask. That task reconciles the
 * package-private maps and sets, may post a CartSubmitTask, and finally publishes the sorted
 * cartList to Observers and to TipsManager under the "cart" key. The clearing flag is set by
 * clearCart and reset after ClearCartTask finishes; while it is set, queued sync and submit tasks
 * return early.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.data.api.ApiResponse;
import com.data.model.CartItem;
import com.data.model.UserInfoHelper;
import com.util.BadgeHelper;
import com.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class CartDataManager extends Observable {



    /**
     * Created eagerly, so the worker thread starts when the class is first used.
     */
    private static CartDataManager sharedInstance = new CartDataManager();

    boolean loading;

    /**
     * Set by startRefresh and cleared by pauseRefresh. CartSyncTask schedules its 90-second
     * follow-up refresh only while this is true.
     */
    boolean active;

    /**
     * Local cart items keyed by goods id; CartSyncTask merges server data into this map.
     */
    Map<String, CartItem> cartItems = new HashMap<String, CartItem>();

    /**
     * The most recent CartSubmitTask posted to the worker, kept so the next submit or clearCart
     * can cancel it.
     */
    CartSubmitTask pendingRefresh;

    /**
     * Count deltas by goods id that could not yet be applied to an item. CartSyncTask adds them to
     * matching items and sends the rest as quantities.
     */
    Map<String, Long> pendingCounts = new HashMap<String, Long>();

    /**
     * Ids whose local count was changed and must survive the next server merge. An id leaves this
     * set once the server returns the same count.
     */
    Set<String> dirtyIds = new HashSet<String>();

    /**
     * Ids sent in the last submission. A dirty item that the server omits is dropped only if its
     * id is in this set.
     */
    Set<String> requestedIds = new HashSet<String>();

    CartLoadHandler workerHandler;

    /**
     * Volatile because clearCart writes it on the caller's thread while the task classes read it,
     * CartSubmitTask on the worker thread.
     */
    volatile boolean clearing;

    /**
     * Non-zero items sorted by timestamp, as last published. getCartItems and addObserver hand out
     * this list itself, not a copy.
     */
    List<CartItem> cartList = new ArrayList<CartItem>();

    private HandlerThread workerThread;

    /**
     * Lets only the first startRefresh run at once; later calls wait 10 seconds.
     */
    private boolean firstLoad = true;

    private CartDataManager() {
        // All worker messages and tasks run on this one thread. It must be started before
        // getLooper so the handler can bind to its looper.
        workerThread = new HandlerThread("Cart worker thread");
        workerThread.start();
        workerHandler = new CartLoadHandler(this, workerThread.getLooper());
    }



    /**
     * Returns 0 when count more of cartId fits. Returns 1 when the existing item plus count would
     * exceed the remaining stock, target_amount minus current_amount. Returns 2 when the goods is
     * not in the cart and the cart already holds ten or more items. Example: target 100, current
     * 90, item.count 8 and count 3 give 10 < 11, so 1. A null list returns 0.
     */
    public static int checkCartLimit(List<CartItem> goods, String cartId, int count) {
        int result = 0;
        if (goods != null) {
            boolean found = false;
            for (CartItem item: goods) {
                if (item.goods.id.equals(cartId)) {
                    found = true;
                    if ((item.goods.target_amount - item.goods.current_amount) < item.count + count) {
                        //超过剩余数量
                        result = 1;
                    }
                    break;
                }
            }
            if (!found && goods.size() >= 10) {
                //购物车已有10件或更多商品
                result = 2;
            }
        }
        return result;
    }

    public static CartDataManager getInstance() {
        return sharedInstance;
    }

    /**
     * A failure other than an unauthorized response publishes null to observers, which clears the
     * cart badge. A success copies the data list because CartSyncTask removes entries from the
     * list it is given. The callback is passed on only when it is also a CartDataListener.
     */
    void dispatchResult(Context context,
                        CartUpdateListener callback, ApiResponse result, boolean forcePost) {
        if (result == null || !result.isSuccess()) {
            if (result != null && result.isUnauthorized()) {
                UserInfoHelper.processTokenInvalid(context);
            } else {
                postObservers(null);
            }
        } else if (result != null){
            BadgeHelper.getHandler().post(new CartSyncTask(this, context, new ArrayList<CartItem>((List<CartItem>) result.data), callback instanceof CartDataListener ? (CartDataListener)callback : null, forcePost));
        }
    }

    /**
     * These four helpers ignore a null callback. Otherwise they post the matching Notify task
     * through BadgeHelper, so the listener runs when that task runs, not inside this call.
     */
    void notifyStart(CartUpdateListener callback) {
        if (callback != null) {
            BadgeHelper.post(new NotifyStartTask(this, callback));
        }
    }

    void notifyResult(CartUpdateListener callback, ApiResponse response) {
        if (callback != null) {
            BadgeHelper.post(new NotifyResultTask(this, callback, response));
        }
    }

    void notifyStartCallback(CartDataListener callback) {
        if (callback != null) {
            BadgeHelper.post(new NotifyStartCallbackTask(this, callback));
        }
    }

    void notifyResultCallback(CartDataListener callback, ApiResponse response) {
        if (callback != null) {
            BadgeHelper.post(new NotifyResultCallbackTask(this, callback, response));
        }
    }

    void postObservers(List<CartItem> result) {
        BadgeHelper.post(new NotifyObserversTask(this, result));
    }

    public static boolean containsGoods(List<CartItem> goods, String cartId) {
        boolean result = false;
        if (goods != null) {
            for (CartItem item: goods) {
                if (item.goods.id.equals(cartId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing unless the changed
     * flag is set. The badge gets the item count as text, for example "3" for three items, or null
     * for an empty or null list.
     */
    void updateObservers(List<CartItem> result) {
        setChanged();
        notifyObservers(result);
        if (result != null && result.size() > 0) {
            TipsManager.getInstance().postTipsValue("cart", String.valueOf(result.size()));
        } else {
            TipsManager.getInstance().postTipsValue("cart", null);
        }
        Logger.debug("CartDataManager", "show refresh result: result %s", result);
    }

    /**
     * clearing is set first so tasks already queued return early. A pending submit and both
     * refresh message types (1 forced, 2 normal) are dropped, local state is emptied on the
     * calling thread, and ClearCartTask runs on the worker afterwards.
     */
    public void clearCart(Context context) {
        clearing = true;
        if (pendingRefresh != null) {
            workerHandler.removeCallbacks(pendingRefresh);
        }
        workerHandler.removeMessages(2);
        workerHandler.removeMessages(1);
        pendingCounts.clear();
        dirtyIds.clear();
        requestedIds.clear();
        cartList.clear();
        cartItems.clear();
        workerHandler.post(new ClearCartTask(this, context));
    }

    public void scheduleRefresh(Context context, long delay, boolean forcePost) {
        scheduleRefresh(context, delay, forcePost, null);
    }

    /**
     * Only a pending normal refresh (what 2) is replaced, so repeated normal calls collapse into
     * one, while forced ones (what 1) stay queued. The request keeps the application context, not
     * the caller's. A null context schedules nothing.
     */
    public void scheduleRefresh(Context context, long delay, boolean forcePost, CartUpdateListener callback) {
        if (context == null) {
            return;
        }
        workerHandler.removeMessages(2);
        int what = forcePost ? 1 : 2;
        Message msg = workerHandler.obtainMessage(what);
        CartLoadRequest data = new CartLoadRequest(this);
        data.listener = callback;
        data.context = context.getApplicationContext();
        msg.obj = data;
        workerHandler.sendMessageDelayed(msg, delay);
        Logger.debug("CartDataManager", "refresh: delay %s, force %s", delay, forcePost);
    }

    /**
     * Zeroes the count on each given item object and forgets its pending delta and dirty mark,
     * then forces an immediate refresh. Zero-count items are left out of the next submission.
     */
    public void resetCounts(Context context, List<CartItem> items) {
        for (CartItem item : items) {
            String id = item.goods.id;
            item.count = 0;
            pendingCounts.remove(id);
            dirtyIds.remove(id);
        }
        scheduleRefresh(context, 0, true);
    }

    /**
     * Marks the id dirty and drops its pending delta, then waits 10 seconds before a normal
     * refresh.
     */
    public void removeItem(Context context, String id) {
        dirtyIds.add(id);
        pendingCounts.remove(id);
        scheduleRefresh(context, 10000L, false);
    }

    /**
     * newCount works as a delta. An existing item with count 0 takes newCount and becomes dirty,
     * and a dirty item adds it directly. Anything else stores the delta in pendingCounts for
     * CartSyncTask. Example: an id absent from cartItems changed by 1 and then 2 holds a pending
     * 3. The pending value removed at the start is stored again only in that last branch.
     */
    public void changeCount(Context context, String id, long newCount, CartUpdateListener callback) {
        Long countObject = pendingCounts.remove(id);
        long pending = countObject != null ? countObject.longValue() + newCount : newCount;
        CartItem item = cartItems.get(id);
        if (item != null && item.count == 0) {
            item.count = newCount;
            dirtyIds.add(id);
        } else if (item != null && dirtyIds.contains(id)) {
            item.count += newCount;
        } else {
            pendingCounts.put(id, pending);
        }
        scheduleRefresh(context, 0, true, callback);
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        observer.update(this, cartList);
    }

    // Re-declared so the worker tasks in this package can mark the data as changed.
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    public void startRefresh(Context context) {
        this.active = true;
        long delay = firstLoad ? 0 : 10000L;
        firstLoad = false;
        scheduleRefresh(context, delay, false);
    }

    public boolean isLoading() {
        return loading;
    }

    public List<CartItem> getCartItems() {
        return cartList;
    }

    /**
     * Leaves forced refresh messages and any queued submit in place.
     */
    public void pauseRefresh() {
        active = false;
        workerHandler.removeMessages(2);
    }


}
