/*
 * Cart tab page. It shows the cart items published by the CartDataManager singleton, lets the user
 * adjust counts and select or delete items in an edit mode, and starts payment or login.
 * CartDataManager delivers new lists through Observer.update, which replaces the contents of
 * cartItems; the fragment registers in createView and unregisters in onDestroy. selectedIds holds
 * the goods ids chosen in edit mode and is cleared on leaving edit mode or after a delete. Every
 * state change ends in refreshAll or one of the update* methods it calls, which rebuild the bars
 * and list from cartItems, selectedIds, editMode and editing.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.cart.CountChangeListener;
import com.lorsalin.shop.cart.CountControlView;
import com.lorsalin.shop.cart.ItemAdjustListener;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.CartPayActivity;
import com.ui.user.LoginActivity;
import com.ui.view.ExceptionView;
import com.ui.view.MessageDialog;
import com.ui.view.SuggestType;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.DensityUtil;
import com.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class CartFragment extends BaseTabPage implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ItemAdjustListener, CountChangeListener, Observer {
    public CartFragment(TrackedActivity fragmentTrackedActivity) {
        super(fragmentTrackedActivity);
    }

    /**
     * Binds all views and listeners from the inflated layout; it must run before any update* call,
     * since those dereference these fields. The share view, not rightText, is the click target
     * that toggles edit mode, while rightText only shows the Edit/Done label. The method ends with
     * refreshAll while cartItems is still empty.
     */
    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        barContainer = view.findViewById(R.id.bar_container);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(R.string.item_cart_list_title);
        rightText = (TextView) view.findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.shop_card_edit);
        view.findViewById(R.id.back).setVisibility(View.GONE);
        shareView = view.findViewById(R.id.share);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);
        view.findViewById(R.id.share_image).setVisibility(View.GONE);
        emptyView = (ExceptionView) view.findViewById(R.id.emptyView);
        emptyView.showSuggest(SuggestType.FOR_CART);
        emptyView.setExceptionListener(new CartEmptyListener(this));

        statusBar = view.findViewById(R.id.status_bar) ;
        statusView = (TextView) view.findViewById(R.id.status_view) ;
        payTips = (TextView) view.findViewById(R.id.pay_tips) ;
        payButton = (Button) view.findViewById(R.id.pay_button) ;
        payButton.setOnClickListener(this);

        editBar = view.findViewById(R.id.edit_bar);
        selectAllBox = (CheckBox) view.findViewById(R.id.select_all);
        selectAllBox.setOnClickListener(this);
        deleteButton = (Button) view.findViewById(R.id.del_button);
        deleteButton.setOnClickListener(this);

        listView.setOnRefreshListener(new CartRefreshListener(this));
        listView.setEmptyView(emptyView);
        // header row with tips text
        TextView emptyViewHead = new TextView(getContext());
        // The tips row is added to the inner ListView as a header, with header dividers turned off
        // so no line separates it from the first item.
        emptyViewHead.setText(R.string.cart_head_tips);
        emptyViewHead.setGravity(Gravity.CENTER);
        emptyViewHead.setTextColor(getResources().getColor(R.color.text_gray_color));
        int height=getResources().getDimensionPixelOffset(R.dimen.cart_head_vertial_padding);
        emptyViewHead.setHeight(DensityUtil.dpToPx(30));
        emptyViewHead.setBackgroundResource(R.color.global_gray_color);
        ((ListView)listView.getRefreshableView()).addHeaderView(emptyViewHead);
        ((ListView)listView.getRefreshableView()).setHeaderDividersEnabled(false);

        // CartAdapter receives this fragment, which implements the check, item-adjust and
        // count-change listener interfaces.
        adapter = new CartAdapter(this);
        listView.setAdapter(adapter);

        refreshAll();
    }

    /**
     * Clamps the count of every item whose goods id matches to the remaining quantity,
     * target_amount minus current_amount. Example: target 100 and current 90 leave 10. A count of
     * 15 becomes 10 and sets autoAdjust; a count of 8 clears autoAdjust; a count of exactly 10
     * leaves the flag as it was. An empty id does nothing.
     */
    private void adjustItemCount(String id, long itemCount) {
        if (TextUtils.isEmpty(id)) {
            return ;
        }
        for (CartItem cartItem : cartItems) {
            if (id.equals(cartItem.goods.id)) {
                long amount = cartItem.goods.target_amount - cartItem.goods.current_amount;
                if (cartItem.count > amount) {
                    cartItem.count = amount;
                    cartItem.autoAdjust = true;
                } else if (cartItem.count < amount) {
                    cartItem.autoAdjust = false;
                }
            }
        }
    }

    private void goToLogin() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginActivity.class);
        // Starts login for a result with request code 3842. Nothing happens when the fragment has
        // no context.
        startIntentForResult(intent, 3842);
    }

    private void goToPay() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CartPayActivity.class);
        // The Serializable cast holds because cartItems is created as an ArrayList, and this class
        // only clears and refills it, never reassigning it.
        intent.putExtra("list", (Serializable) cartItems);
        startIntent(intent);
        AnalyticsTracker.trackCartPayClick(context);
    }

    private void toggleSelectAll() {
        // When checked, every item's goods id is added (the Set ignores duplicates); when
        // unchecked, the selection is cleared. refreshAll then redraws the rows and the selection
        // count.
        if (selectAllBox.isChecked()) {
            for (CartItem item : cartItems) {
                selectedIds.add(item.goods.id);
            }
        } else {
            selectedIds.clear();
        }
        refreshAll() ;
    }

    private void confirmDelete() {
        // The cancel button is labelled keep with a red background, and the OK button is labelled
        // delete with a gray one. Both listeners are given this fragment and the dialog.
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessageRes(R.string.cart_delete_message);
        dialog.setCancelTextRes(R.string.cart_keep) ;
        dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
        dialog.setCancelListener(new CartDialogCancelListener(this,dialog));
        dialog.setOkTextRes(R.string.cart_delete) ;
        dialog.setOkBackground(R.drawable.solid_gray_button);
        dialog.setOkListener(new CartDialogConfirmListener(this,dialog));
        dialog.show();
    }

    final void deleteSelected() {
        // Matching items are gathered first and removed afterwards with removeAll, because
        // removing inside the for-each loop would throw ConcurrentModificationException. The
        // removed items are passed to CartDataManager.resetCounts; then the selection is cleared
        // and the whole UI refreshed.
        List<CartItem> removed = new ArrayList<CartItem>();
        for (CartItem item : cartItems) {
            String id = item.goods.id;
            if (selectedIds.contains(id)) {
                removed.add(item);
            }
        }
        cartItems.removeAll(removed);
        CartDataManager.getInstance().resetCounts(getContext(), removed) ;
        selectedIds.clear();
        refreshAll();
    }

    private void refreshAll() {
        // Bar visibility is set first, then the list rows are rebound, then the status and edit
        // bars are recomputed from cartItems and selectedIds.
        updateBottomBar() ;
        adapter.notifyDataSetChanged();
        updateStatusBar();
        updateEditBar();
    }

    private void updateBottomBar() {
        // With items, the Edit text and the bottom bar show, but outside edit mode the bar is
        // hidden again when the GP flag preference is off. Without items both are hidden. Unless
        // the inherited isEmpty() returns true, the empty view then shows loading while
        // CartDataManager is still loading, and an error otherwise.
        if (cartItems.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
            barContainer.setVisibility(View.VISIBLE);
            if(!editMode && AppPrefs.isGpFlagOpen(getContext())== false){
                barContainer.setVisibility(View.GONE);
            }
        } else {
            rightText.setVisibility(View.INVISIBLE);
            barContainer.setVisibility(View.GONE) ;
            if (!isEmpty()) {
                if (CartDataManager.getInstance().isLoading()) {
                    emptyView.showLoading();
                } else {
                    emptyView.showError();
                }
            }
        }
    }

    private void updateEditBar() {
        // Only in edit mode: the label shows the selected count through the select_status format,
        // rendered as HTML. The select-all box is unchecked whenever fewer ids are selected than
        // there are items; this method never checks it.
        if (editing) {
            editBar.setVisibility(View.VISIBLE);
            String formatStatus = String.format(getResources()
                    .getString(R.string.select_status), selectedIds.size());
            Spanned status = Html.fromHtml(formatStatus);
            selectAllBox.setText(status);
            if (selectedIds.size() < cartItems.size()) {
                selectAllBox.setChecked(false);
            }
        } else {
            editBar.setVisibility(View.GONE);
        }
    }

    final void updateStatusBar() {
        // Outside edit mode, the status line shows the summed quantity from countTotal, while the
        // pay button shows the number of distinct items. Example: items with counts 3 and 2 give 5
        // in the status text and 2 on the button.
        if (!editing) {
            statusBar.setVisibility(View.VISIBLE);
            String formatStatus = String
                    .format(getResources().getString(R.string.cart_status_format),
                            countTotal());
            Spanned spText = Html.fromHtml(formatStatus );
            statusView.setText(spText);
            String buyTxt = getResources().getString(R.string.buy_clearing_format);
            payButton.setText(String.format(buyTxt, cartItems.size()));
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    private int countTotal() {
        int total = 0 ;
        // Sums count over all items, selected or not.
        for (CartItem item : cartItems) {
            total += item.count ;
        }
        return total ;
    }


    @Override
    public View createView(Context context) {
    	View view = View.inflate(context, R.layout.fragement_cart, null);
        // Observer registration comes after initView, so an update delivered by the manager finds
        // the views in place. startRefresh then asks CartDataManager for fresh data, which arrives
        // in update.
        initView(view);
        CartDataManager.getInstance().addObserver(this);
        CartDataManager.getInstance().startRefresh(getContext());
        return view ;
    }

    @Override
    public void onDestroy() {
        // Stops refreshing and unregisters before the parent teardown, so the singleton no longer
        // delivers to this fragment.
        CartDataManager.getInstance().pauseRefresh() ;
        CartDataManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onItemAdjusted(CartItem cartItem, int start, int count) {
        // Records the last adjusted item and its two positions: start is stored in lastItemIndex
        // and count in lastItemPosition.
        lastItem = cartItem ;
        lastItemIndex = start ;
        lastItemPosition = count ;
    }

    @Override
    public void onCountChanged(String goodsId, long count) {
        // Clamps the changed item, then skips rebinding the rows while a CountControlView field
        // has edit focus, so the row being typed into is not rebuilt. The bars are still
        // recomputed. Finally the goods id is passed to CartDataManager.removeItem.
        adjustItemCount(goodsId, count);
        if (!CountControlView.isEditFocused()) {
            adapter.notifyDataSetChanged();
        }
        updateStatusBar();
        updateEditBar();
        updateBottomBar();
        CartDataManager.getInstance().removeItem(getContext(), goodsId);
    }

    public void setEditMode(boolean isEditOn) {
        // editMode drives the Edit/Done label and bottom-bar visibility. editing, set by
        // enterEditMode and exitEditMode, drives the status and edit bars; calling those two
        // directly changes only the latter.
        editMode = isEditOn ;
        if (editMode) {
            rightText.setText(R.string.shop_card_done);
            enterEditMode();
        } else {
            rightText.setText(R.string.shop_card_edit);
            exitEditMode();
        }
    }

    public void enterEditMode() {
        editing = true;
        refreshAll();
    }

    public void exitEditMode() {
        // Leaving edit mode drops the selection, so the next edit session starts with nothing
        // selected.
        editing = false;
        selectedIds.clear();
        refreshAll();
    }

    @Override
    public void onSelected() {
        refreshAll();
    }

    @Override
    public void onKeyboardHide() {
        Logger.debug("", "onKeyboardHide");
        super.onKeyboardHide() ;
        keyboardShown = false ;
    }

    @Override
    public void onKeyboardShow() {
        Logger.debug("", "onKeyboardShow");
        super.onKeyboardShow() ;
        keyboardShown = true ;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Precondition: each row checkbox carries its CartItem as its tag. Only the edit bar is
        // updated, since the checkbox already shows its new state.
        CartItem item = (CartItem) buttonView.getTag();
        String id = item.goods.id;
        if (isChecked) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        updateEditBar();
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            confirmDelete();
        } else if (v == payButton) {
            // Paying needs a stored Account; without one the user is sent to login instead.
            // Nothing happens without a context.
            Context con = getContext();
            if(con!=null){
                Account account = LocalDataManager.getAccount(con);
                if (account == null) {
                    goToLogin();
                } else {
                    goToPay();
                }
            }
        } else if (v == selectAllBox) {
            toggleSelectAll() ;
        } else if (v == shareView) {
            // The share view doubles as the Edit/Done toggle.
            setEditMode(!editMode);
        }
    }
    @Override
    public void update(Observable observable, Object data) {
        // Rebuilds cartItems from the manager's list. Null data shows the error view and leaves
        // the cart empty; an empty cart forces edit mode off. The UI is then refreshed and the
        // pull-to-refresh indicator stopped. The unchecked cast assumes the manager publishes a
        // List<CartItem>.
        cartItems.clear();
        if(data==null){
            emptyView.showError();
        }else {
            cartItems.addAll((List<CartItem>)data);
        }
        if (cartItems.isEmpty()) {
            setEditMode(false);
        }
        refreshAll() ;
        if (listView != null) {
            listView.onRefreshComplete();
        }
        Logger.debug("Cart fragment", "update %s", data);
    }

    private View statusBar ;
    private TextView statusView ;
    private TextView payTips ;
    ExceptionView emptyView;
    private Button payButton ;
    private PullToRefreshListView listView;
    private TextView titleView;
    private TextView rightText;
    private View shareView;
    private Button deleteButton;
    private View editBar;
    private View barContainer;
    private CheckBox selectAllBox;
    /**
     * Set only by setEditMode; read by updateBottomBar to decide bottom-bar visibility.
     */
    private boolean editMode;

    boolean editing;
    private CartAdapter adapter;
    CartItem lastItem;
    int lastItemIndex;
    int lastItemPosition;

    /**
     * Selection is kept by goods id rather than position, so it survives the list being refilled
     * in update as long as the same goods are still present.
     */
    Set<String> selectedIds = new HashSet<String>();
    List<CartItem> cartItems = new ArrayList<CartItem>();

    boolean keyboardShown ;
}
