/*
 * Merges a server cart list into CartDataManager's state and decides whether to submit. run first
 * reconciles the server items with cartItems, then applies pending deltas and stock limits. It
 * submits when anything changed or the sync is forced; otherwise, while active, it schedules a
 * 90-second normal refresh. Finally it replaces dirtyIds, rebuilds the sorted cartList and
 * notifies observers. It writes the owner's maps and sets directly and relies on clearing to stop
 * work after clearCart.
 */
package com.lorsalin.shop.cart;

import android.content.Context;

import com.data.api.ActivityQuantity;
import com.data.model.CartItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CartSyncTask implements Runnable {

    final CartDataManager owner;

    Context context;

    CartDataListener callback;

    List<CartItem> items;

    boolean forced;

    public CartSyncTask(CartDataManager owner, Context context, List<CartItem> items, CartDataListener callback, boolean forced) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.items = items;
        this.forced = forced;
    }

    /**
     * Returns the ids that need sending: those given a pending delta, those still dirty and those
     * clamped to stock. A count above the remaining stock, target_amount minus current_amount, is
     * cut to it and flagged autoAdjust; for example target 50, current 45 and count 7 become 5. A
     * count exactly at the limit keeps its previous flag.
     */
    private Set<String> mergePendingCounts() {
        Set<String> updatedIds = new HashSet<String>();
        for (CartItem item: owner.cartItems.values()) {
            String id = item.goods.id;
            Long pending = owner.pendingCounts.remove(id);
            if (pending != null) {
                item.count += pending.longValue();
                updatedIds.add(id);
            } else if (owner.dirtyIds.contains(id)) {
                updatedIds.add(id);
            }
            long overflow = item.goods.target_amount - item.goods.current_amount;
            if (item.count > overflow) {
                item.count = overflow;
                item.autoAdjust = true;
                updatedIds.add(id);
            } else if (item.count < overflow) {
                item.autoAdjust = false;
            }
            // A count below the limit is rounded up to a multiple of unit; for example count 7,
            // unit 5 and limit 20 become 10. If rounding passes the limit, the count is clamped
            // instead. Rounding alone does not add the id to the returned set.
            if (item.goods.unit > 1 && item.count < overflow) {
                long autoCount = item.count / item.goods.unit;
                long remainder = item.count % item.goods.unit;
                if (remainder > 0) {
                    autoCount++;
                    item.count = autoCount * item.goods.unit;
                    if (item.count > overflow) {
                        item.count = overflow;
                        item.autoAdjust = true;
                        updatedIds.add(id);
                    }  else {
                        item.autoAdjust = false;
                    }
                }
            }
        }
        return updatedIds;
    }

    /**
     * Cancels any earlier queued submit so only the latest quantities are sent, and records the
     * sent ids in requestedIds. Items with count 0 are left out. By now pendingCounts holds only
     * ids without a cart item and is sent as it is.
     */
    private void submitCart(Context context, long delay, CartDataListener callback) {

        if (owner.pendingRefresh != null) {
            owner.workerHandler.removeCallbacks(owner.pendingRefresh);
        }
        owner.requestedIds.clear();
        List<ActivityQuantity> quantities = new ArrayList<ActivityQuantity>(owner.cartItems.size() + owner.pendingCounts.size());
        for (CartItem item: owner.cartItems.values()) {
            ActivityQuantity quantity = new ActivityQuantity();
            quantity.activityId = item.goods.id;
            if (item.count != 0) {
                quantity.quantity = item.count;
                quantities.add(quantity);
                owner.requestedIds.add(quantity.activityId);
            }
        }
        for (Map.Entry<String, Long> entry: owner.pendingCounts.entrySet()) {
            ActivityQuantity quantity = new ActivityQuantity();
            quantity.activityId = entry.getKey();
            quantity.quantity = entry.getValue();
            quantities.add(quantity);
            owner.requestedIds.add(quantity.activityId);
        }
        owner.pendingRefresh = new CartSubmitTask(owner, context, quantities, callback);
        owner.workerHandler.postDelayed(owner.pendingRefresh, delay);

    }

    /**
     * Returns true when the server has an item that the local cart holds at count 0, since that
     * removal must be submitted. Matched items take the server goods and timestamp. Dirty ones
     * keep their local count until the server agrees, and clean ones take the server count. A
     * local item missing on the server is dropped when it is zero, clean or already requested; a
     * dirty item not yet sent is kept. Server items still left in items are new and are added.
     */
    private boolean reconcileItems() {
        Map<String, CartItem> map = new HashMap<String, CartItem>();
        for (CartItem item: items) {
            map.put(item.goods.id, item);
        }
        boolean updated = false;
        List<String> removedIds = new ArrayList<String>();
        for (Iterator<CartItem> it = owner.cartItems.values().iterator(); it.hasNext();) {
            CartItem item = it.next();
            String id = item.goods.id;
            CartItem inserted = map.get(id);
            if (inserted != null) {
                if (item.count == 0) {
                    items.remove(inserted);
                    updated = true;
                } else {
                    item.goods = inserted.goods;
                    item.timesTamp = inserted.timesTamp;
                    if (owner.dirtyIds.contains(id)) {
                        if (item.count == inserted.count) {
                            owner.dirtyIds.remove(id);
                        }
                    } else {
                        item.count = inserted.count;
                    }
                    items.remove(inserted);
                }
            } else {
                if (item.count == 0) {
                    removedIds.add(id);
                } else if (!owner.dirtyIds.contains(id)) {
                    removedIds.add(id);
                } else if (owner.requestedIds.contains(id)) {
                    removedIds.add(id);
                }
            }
        }
        // Removal happens after the loop so the map is not changed while its values are iterated.
        for (String id: removedIds) {
            owner.cartItems.remove(id);
        }

        for (CartItem item: items) {
            owner.cartItems.put(item.goods.id, item);
        }
        return updated;
    }

    /**
     * Keeps only non-zero items, oldest timestamp first.
     */
    private List<CartItem> getSortedItems() {
        List<CartItem> result = new ArrayList<CartItem>(owner.cartItems.size());
        for (CartItem item: owner.cartItems.values()) {
            if (item.count != 0) {
                result.add(item);
            }
        }
        Collections.sort(result, new TimestampComparator(this));
        return result;
    }

    @Override
    public void run() {
        if (owner.clearing) {
            return;
        }
        boolean cartChanged = reconcileItems();
        Set<String> newDirtyIds = mergePendingCounts();

        if (newDirtyIds.size() > 0 || cartChanged || owner.pendingCounts.size() > 0 || forced) {
            submitCart(context, 0, callback);
        } else if (owner.active) {
            owner.scheduleRefresh(context, 90000L, false);
        }

        // Any remaining delta always triggered the submit above, which copied it, so the deltas
        // can be dropped.
        owner.pendingCounts.clear();
        // Ids updated in this pass become the dirty set for the next merge.
        owner.dirtyIds = newDirtyIds;
        owner.cartList = getSortedItems();
        owner.updateObservers(owner.cartList);
    }

}
