/*
 * Drives the cart screens end to end under Robolectric against the test backend. openCart walks
 * from the launch screen through the home list and a goods detail into the cart. The UI tests
 * build on it to pay from the balance or through an outside pay method, to edit and delete, to
 * change a count and to watch polling. Two tests call CartDataManager and ShopApi directly, one
 * for the per-goods and ten-goods cart limits and one for merging a guest cart into the server
 * cart at login. The cart engine is emptied before each test and the outside pay answers are reset
 * after it, so no test sees another's cart or pay setup. serverCart and serverCount read account
 * 10001's cart back from the server to check what the screens sent.
 */
package com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.CartActivity;
import com.ui.activity.CartPayActivity;
import com.ui.activity.CartPayResultActivity;
import com.ui.activity.BuyResultConfirmActivity;
import com.ui.activity.LuckyItemDetailActivity;

import com.data.api.ActivityQuantity;
import com.data.api.ShopApi;
import com.data.model.CartItem;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.cart.CartItemView;
import com.lanrevan.d.b_2;
import com.lanrevan.d.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Config(qualifiers = "h640dp")   // two cart rows, each with its count control, and the pay bar
public class CartTest extends ShopTestBase {

    /**
     * Runs before every test, so the cart starts empty whatever an earlier test left in the shared
     * engine.
     */
    @Before
    public void emptyTheCartEngine() {
        emptyCartEngine();
    }

    /**
     * Set by openCart and kept so tests can still read the detail screen's cart badge after the
     * cart has opened on top of it; it stays null in tests that never call openCart.
     */
    private LuckyItemDetailActivity detail;

    /** From the home list's first goods into its detail, then the detail's cart button. */
    private CartActivity openCart() {
        LoadingActivity loading = launch().get();
        // Idles 12 s so the loading screen has started the main screen before follow picks it up.
        idleFor(12000);
        MainActivity main = follow(loading);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());   // goods rows, not only the footers
        // Index getHeaderViewsCount() is the first goods row below any headers; the row is built
        // fresh from the adapter and its item_layout1 is clicked to open that goods' detail.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_layout1).performClick();
        detail = follow(main);
        // The cart button is awaited because the detail may not have filled its layout yet, and
        // findViewById would return null.
        waitFor(() -> detail.findViewById(R.id.cart_button_container) != null);
        detail.findViewById(R.id.cart_button_container).performClick();
        CartActivity cart = follow(detail);
        // Waiting for the seeded goods name makes sure the cart's first load has reached the
        // screen before the caller acts on it.
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).toString().contains("Smartphone X"));
        return cart;
    }

    @Test
    public void cartCheckoutPaysFromBalanceAndShowsEachGoodsNumbers() {
        signIn("10001", "token-alice");
        CartActivity cart = openCart();   // the seed cart: 5 of Smartphone X 128GB (101003)
        cart.findViewById(R.id.pay_button).performClick();
        CartPayActivity pay = follow(cart);
        // contains here matches one whole visible string, so the pay page must have loaded the
        // balance before the coins line is checked.
        waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("Balance: 500 coins"));
        assertTrue(visibleTexts(pay.getWindow().getDecorView()).contains("5 coins"));
        pay.findViewById(R.id.btn_buy).performClick();
        // Peeks rather than takes the started activity so follow can still pick it up, because the
        // buy step finishes asynchronously.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        CartPayResultActivity result = follow(pay);
        // The result page counts as ready once some text is made of one or more eight-digit
        // numbers, each followed by whitespace.
        waitFor(() -> visibleTexts(result.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("(\\d{8}\\s+)+")));
        // 500 coins before and 5 coins for the cart leave 500 - 5 = 495.
        assertEquals(495, backend.balance("10001"));
        assertTrue(visibleTexts(result.getWindow().getDecorView()).toString().contains("Smartphone X 128GB"));
    }

    /** Taps the outside pay method of that name, opening the full list first when it is folded. */
    private static void tapPayMethod(CartPayActivity pay, String name) {
        ViewGroup list = pay.findViewById(R.id.pay_method_list_view);
        waitFor(() -> list.getChildCount() > 0);   // the pay types from the shop
        for (int i = 0; i < list.getChildCount(); i++) {
            View method = list.getChildAt(i);
            // Rows without a pay_method_text, such as the show more row, are skipped, and the name
            // must match the text exactly.
            if (method.findViewById(R.id.pay_method_text) != null
                    && name.equals(((TextView) method.findViewById(R.id.pay_method_text)).getText().toString())) {
                // The click goes to the row's outline view, not to the row itself.
                method.findViewById(R.id.pay_method_outline).performClick();
                return;
            }
        }
        list.getChildAt(list.getChildCount() - 1).performClick();   // "show more"
        // Searches again in the unfolded list, where the show more row has revealed the remaining
        // methods.
        tapPayMethod(pay, name);
    }

    @After
    public void resetPayProvider() {
        // Puts both answers back to the 404 values and clears b_2.calls after payOutside changed
        // them, so the next test starts from the same setup.
        j.answerInit("404");
        b_2.answerPay(404);
        b_2.calls.clear();
    }

    /** Pays the cart's 5 coins through the LanreVan SDK's ATM channel instead of the balance. */
    private CartPayActivity payOutside() {
        // Both answers are set to the 200 values before the cart is opened, ahead of the pay page.
        j.answerInit("200");
        b_2.answerPay(200);
        // The permission is granted up front, so the pay flow never finds it denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn("10001", "token-alice");
        CartActivity cart = openCart();
        cart.findViewById(R.id.pay_button).performClick();
        CartPayActivity pay = follow(cart);
        waitFor(() -> visibleTexts(pay.getWindow().getDecorView()).contains("Balance: 500 coins"));
        // Switches from the balance to the ATM method before buying.
        tapPayMethod(pay, "ATM");
        pay.findViewById(R.id.btn_buy).performClick();
        // Returns once b_2.calls has an entry, leaving each test to assert what follows.
        waitFor(() -> !b_2.calls.isEmpty());
        return pay;
    }

    @Test
    public void anOutsidePayThatTheProviderPaidShowsEachGoodsNumbers() {
        backend.payOnSubmit();   // the provider tells the shop before the SDK answers "charged"
        CartPayActivity pay = payOutside();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        CartPayResultActivity result = follow(pay);
        waitFor(() -> visibleTexts(result.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("(\\d{8}\\s+)+")));
        assertEquals(500, backend.balance("10001"));   // topped up by 5, then spent on the cart
    }

    @Test
    public void anOutsidePayTheShopHasNotSeenPaidYetShowsTheConfirmingPage() {
        CartPayActivity pay = payOutside();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Without payOnSubmit the pay page hands over to BuyResultConfirmActivity instead of the
        // result page; getNextStartedActivity also takes that intent off the queue.
        assertEquals(BuyResultConfirmActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // Nothing was topped up or spent, so the balance stays at 500.
        assertEquals(500, backend.balance("10001"));
    }

    @Test
    public void cartLimitsStockAndTenItems() {
        List<CartItem> cart = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CartItem item = new CartItem();
            item.goods = new LuckyGoods();
            item.goods.id = "10" + i;
            // Each goods has 100 - 90 = 10 left and 8 already in the cart, and the list holds ten
            // goods.
            item.goods.target_amount = 100;
            item.goods.current_amount = 90;
            item.count = 8;
            cart.add(item);
        }
        assertEquals(0, CartDataManager.checkCartLimit(cart, "100", 2));   // 8 + 2 fits the 10 left
        assertEquals(1, CartDataManager.checkCartLimit(cart, "100", 3));   // 11 > 10 left
        assertEquals(2, CartDataManager.checkCartLimit(cart, "999", 1));   // an 11th goods
        cart.remove(9);
        // With nine goods a new goods fits again, so 1 answers too few left and 2 answers an
        // eleventh goods.
        assertEquals(0, CartDataManager.checkCartLimit(cart, "999", 1));
    }

    @Test
    public void editSelectAllAndDeleteWithConfirmEmptiesTheCart() {
        signIn("10001", "token-alice");
        CartActivity cart = openCart();
        View page = cart.getWindow().getDecorView();
        cart.findViewById(R.id.share).performClick();   // "edit"
        assertTrue(cart.findViewById(R.id.edit_bar).isShown());
        cart.findViewById(R.id.select_all).performClick();
        cart.findViewById(R.id.del_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();   // "keep"
        // Idles a second so a delete started by mistake would have had time to show before the
        // goods is checked.
        idleFor(1000);
        assertTrue(visibleTexts(page).toString().contains("Smartphone X"));
        cart.findViewById(R.id.del_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();       // "delete"
        // Waits on both the server and the screen, because the delete reaches the server
        // asynchronously.
        waitFor(() -> serverCart().isEmpty() && visibleTexts(page).contains("Your cart is empty"));
        assertTrue(visibleTexts(detail.findViewById(R.id.tips_view)).isEmpty());   // the detail's cart badge
    }

    @Test
    public void countControlChangesTheCountOnTheServer() {
        signIn("10001", "token-alice");
        CartActivity cart = openCart();
        // find returns the first CartItemView, the seeded row with 5, so one increase makes 6.
        find(cart.getWindow().getDecorView(), CartItemView.class).findViewById(R.id.increase).performClick();
        // The total moves from 5 to 6 coins at once, before the server is told.
        assertTrue(visibleTexts(cart.getWindow().getDecorView()).contains("Total: 6 coins"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));   // the edit is sent 10 s later
        waitFor(() -> serverCount("101003") == 6);
    }

    @Test
    public void guestCartMergesWithTheServerCartAtLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // No account is signed in yet, so these counts go to the local cart that the next line
        // waits on.
        CartDataManager.getInstance().changeCount(app, "101003", 2, null);   // as a guest adds to the cart
        CartDataManager.getInstance().changeCount(app, "104001", 3, null);
        waitFor(() -> LocalDataManager.getLocalCartDatas(app).size() == 2);
        // The server cart for the same account already holds 101003 at 5 and 102003 at 4.
        assertTrue(ShopApi.editCart("10001", "token-alice", Arrays.asList(quantity("101003", 5), quantity("102003", 4))).isSuccess());
        signIn("10001", "token-alice");
        CartDataManager.getInstance().scheduleRefresh(app, 0, true);   // as a login's user info update asks
        // The merge gives three goods, the two guest goods plus 102003, and empties the local
        // cart.
        waitFor(() -> serverCart().size() == 3 && LocalDataManager.getLocalCartDatas(app).isEmpty());
        assertEquals(2, serverCount("101003"));   // the guest's count of the same goods wins
        // 104001 came only from the guest, so its 3 reaches the server.
        assertEquals(3, serverCount("104001"));
        // 102003 was only on the server, so its 4 is kept.
        assertEquals(4, serverCount("102003"));
    }

    @Test
    public void pollingBringsServerChangesIntoTheCartAndItsBadge() {
        signIn("10001", "token-alice");
        CartActivity cart = openCart();
        View badge = detail.findViewById(R.id.tips_view);   // the detail's cart badge
        // The seed cart has one goods, so the badge shows 1.
        assertEquals(Arrays.asList("1"), visibleTexts(badge));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));   // the cart screen's own first load (the clock alone: the worker thread follows it)
        idleFor(1000);
        assertTrue(ShopApi.editCart("10001", "token-alice", Arrays.asList(quantity("101003", 5), quantity("104001", 3))).isSuccess());   // from another device
        idleFor(1000);
        // The other device's edit is not on screen before the next poll.
        assertFalse(visibleTexts(cart.getWindow().getDecorView()).toString().contains("Rice Cooker"));
        // Advancing 90 s lets the next poll run, after which both the list and the badge catch up.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).toString().contains("Rice Cooker"));
        // Two goods now, so the badge reads 2.
        waitFor(() -> visibleTexts(badge).equals(Arrays.asList("2")));
    }

    private static ActivityQuantity quantity(String activityId, long count) {
        // activityId is the goods id that serverCount later matches against item.goods.id.
        ActivityQuantity quantity = new ActivityQuantity();
        quantity.activityId = activityId;
        quantity.quantity = count;
        return quantity;
    }

    private static List<CartItem> serverCart() {
        // Reads account 10001's cart straight from the server, past the app's cart engine; the
        // cast takes data to be a list of cart items.
        return (List<CartItem>) ShopApi.cartList("10001", "token-alice").data;
    }

    private static long serverCount(String activityId) {
        for (CartItem item : serverCart()) {
            if (activityId.equals(item.goods.id)) {
                return item.count;
            }
        }
        // A goods missing from the server cart reads 0, so a deleted goods and one never added
        // look the same.
        return 0;
    }
}
