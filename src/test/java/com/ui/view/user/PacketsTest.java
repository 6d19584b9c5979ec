/*
 * Tests the red-packet coupons: the list screen with its usable and used tabs, and the checkout's
 * coupon picker, including which coupons can be chosen and how the chosen one lowers the amount
 * paid. The cart engine is emptied before each test. openCheckout walks from the loading screen
 * through the home list, goods detail and cart to checkout. openPicker records the picker's
 * request intent in a static field that returnResult later uses to hand the picker's result back
 * to checkout, so a test must call them in that order. row and tap find and click coupon rows
 * among the list's laid-out children by their CouponLite tag.
 */
package com.ui.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.data.api.ActivityQuantity;
import com.data.api.ShopApi;
import com.data.model.CouponLite;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.CouponView;
import com.ui.activity.CartActivity;
import com.ui.activity.CartPayActivity;
import com.ui.activity.CartPayResultActivity;
import com.ui.activity.LuckyItemDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class PacketsTest extends ShopTestBase {

    @Before
    public void emptyTheCartEngine() {
        emptyCartEngine();
    }

    @Test
    public void myPacketsShowUsableAndUsedCouponsInTwoTabs() {
        signIn("10001", "token-alice");
        MyPacketsActivity packets = follow(openProfileRow(6));
        View page = packets.getWindow().getDecorView();
        // Both tab titles show their counts, 2 and 2, once the coupons have loaded; the usable tab
        // is shown first.
        waitFor(() -> visibleTexts(page).containsAll(Arrays.asList("Available(2)", "Used/Expired(2)")));
        assertTrue(visibleTexts(page).containsAll(Arrays.asList("5 coin coupon", "10 coin coupon")));
        // The used tab is clicked through the innermost clickable view showing its title.
        clickable(page, "Used/Expired(2)").performClick();
        waitFor(() -> visibleTexts(page).containsAll(Arrays.asList("3 coin coupon", "2 coin coupon")));
        // After switching, the usable 5 coin coupon must no longer be visible.
        assertFalse(visibleTexts(page).contains("5 coin coupon"));
    }

    @Test
    public void choosingACouponInThePickerLowersTheAmountPaid() {
        signIn("10001", "token-alice");
        ActivityQuantity phones = new ActivityQuantity();
        phones.activityId = "101003";
        phones.quantity = 100;   // a cart of 100: both the 5 and the 10 coin coupon apply
        // The cart is set straight through the API, so checkout opens with a 100-coin cart that
        // meets both coupons' minimum.
        assertTrue(ShopApi.editCart("10001", "token-alice", Arrays.asList(phones)).isSuccess());
        CartPayActivity pay = openCheckout();
        waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("5 coin coupon"));   // the first one, chosen for the buyer

        PayPacketsActivity picker = openPicker(pay);
        waitFor(() -> row(picker, "10 coin coupon") != null);
        tap(picker, "5 coin coupon");   // the chosen one: tapped again, it is let go and the picker stays
        assertFalse(picker.isFinishing());
        assertFalse(((CouponView) row(picker, "5 coin coupon")).isCheckBoxChecked());
        tap(picker, "10 coin coupon");
        assertTrue(picker.isFinishing());
        returnResult(pay, picker);
        // The 10 coin coupon's discount now shows on checkout.
        assertTrue(visibleTexts(pay.getWindow().getDecorView()).contains("-10"));

        pay.findViewById(R.id.btn_buy).performClick();
        // Paying goes through the server first, so the test waits until checkout has started its
        // next activity.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(follow(pay) instanceof CartPayResultActivity);
        assertEquals(410, backend.balance("10001"));   // 500 - (100 - 10)
    }

    @Test
    public void couponsBelowTheirMinimumCannotBeChosen() {
        signIn("10001", "token-alice");
        CartPayActivity pay = openCheckout();   // the seed cart: 5 coins, below both coupons' minimum
        waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("No red packets available"));

        PayPacketsActivity picker = openPicker(pay);
        waitFor(() -> row(picker, "5 coin coupon") != null && row(picker, "10 coin coupon") != null);
        tap(picker, "5 coin coupon");
        assertFalse(picker.isFinishing());
        // A tap on a coupon below its minimum neither closes the picker nor records a selection.
        assertEquals(null, picker.selectedCoupon);
    }

    /** From the home list's first goods into its detail, its cart button, then the cart's pay button. */
    private static CartPayActivity openCheckout() {
        LoadingActivity loading = launch().get();
        // Twelve seconds of idle time let the loading screen move on to the main screen before it
        // is followed.
        idleFor(12000);
        MainActivity main = follow(loading);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());   // goods rows, not only the footers
        // Position getHeaderViewsCount() is the first goods row after the headers; its
        // item_layout1 view opens that goods' detail.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_layout1).performClick();
        LuckyItemDetailActivity detail = follow(main);
        waitFor(() -> detail.findViewById(R.id.cart_button_container) != null);
        detail.findViewById(R.id.cart_button_container).performClick();
        CartActivity cart = follow(detail);
        // The cart's texts are joined into one string, so a partial match on the goods name is
        // enough.
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).toString().contains("Smartphone X"));
        cart.findViewById(R.id.pay_button).performClick();
        CartPayActivity pay = follow(cart);
        // 500 coins is the starting balance that the coupon test's 410 is worked out from.
        waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("Balance: 500 coins"));
        return pay;
    }

    /**
     * Set by openPicker and read by returnResult. Being static, it keeps the last picker request,
     * so each test must open the picker before returning a result.
     */
    private static Intent pickerRequest;

    /** The checkout's coupon row. */
    private static PayPacketsActivity openPicker(CartPayActivity pay) {
        pay.findViewById(R.id.packets_layout).performClick();
        // peek leaves the started activity queued, so follow can still take it afterwards.
        pickerRequest = shadowOf(pay).peekNextStartedActivityForResult().intent;
        assertEquals(65281, shadowOf(pay).peekNextStartedActivityForResult().requestCode);
        return follow(pay);
    }

    private static void returnResult(CartPayActivity pay, Activity picker) {
        // Delivers whatever code and data the picker set before finishing to checkout's result
        // handling, as the system would.
        shadowOf(pay).receiveResult(pickerRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Only looks at the children currently laid out, so a coupon scrolled out of view is not found
     * and null comes back.
     */
    private static View row(PayPacketsActivity picker, String title) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.content_list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getTag() instanceof CouponLite && title.equals(((CouponLite) child.getTag()).title)) {
                return child;
            }
        }
        return null;
    }

    private static void tap(PayPacketsActivity picker, String title) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.content_list)).getRefreshableView();
        View row = row(picker, title);
        // Taking the position from the list counts the header rows, so the item click gets the
        // same position a user tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The innermost view with a click listener that shows the text. */
    private static View clickable(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() && visibleTexts(view).contains(text) ? view : null;
    }
}
