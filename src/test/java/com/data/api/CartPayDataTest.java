/*
 * Robolectric tests on ShopTestBase that drive ShopApi, PayApi, LuckyApiClient and
 * IntegrationHolder, then check both the responses and backend's balances. They rely on the
 * starting data the base provides, such as a balance of 500 and 1250 points for ALICE.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.CartPayObj;
import com.data.model.MyIntegration;
import com.data.model.UserGoodsHistory;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.address.AddressInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Cart, coupons, paying from the balance, points and prize claims through ShopApi and PayApi, as the screens call them. */
public class CartPayDataTest extends ShopTestBase {

    private static final String ALICE = "10001", TOKEN = "token-alice";

    /**
     * Builds one cart line of an activity id and a quantity.
     */
    private static ActivityQuantity line(String activityId, long quantity) {
        ActivityQuantity aq = new ActivityQuantity();
        aq.activityId = activityId;
        aq.quantity = quantity;
        return aq;
    }

    @Test
    public void cartEditIsTheCartTheServerListsNext() {
        List<ActivityQuantity> lines = new ArrayList<>();
        lines.add(line("106001", 20));
        lines.add(line("104001", 3));
        // editCart answers with the new cart, and the next cartList lists the same two lines, with
        // 106001 first at count 20.
        List<CartItem> edited = (List<CartItem>) ShopApi.editCart(ALICE, TOKEN, lines).data;
        assertEquals(2, edited.size());
        List<CartItem> listed = (List<CartItem>) ShopApi.cartList(ALICE, TOKEN).data;
        assertEquals(2, listed.size());
        assertEquals("106001", listed.get(0).goods.id);
        assertEquals(20, listed.get(0).count);
    }

    @Test
    public void payFromBalanceDebitsAndHandsOutNumbers() {
        AwardCredit award = new AwardCredit();
        // Paying 10 units returns 10, credits an award of 10 and takes the balance from 500 to
        // 490. The activity's current_amount then reads 10.
        ApiResponse paid = PayApi.getInstance().payActivity(10, "104001", 0, ALICE, TOKEN, award, -1);
        assertTrue(paid.isSuccess());
        assertEquals(10, paid.data);
        assertEquals(10, award.awardCredit);
        assertEquals(490, backend.balance(ALICE));
        assertEquals(10, LuckyApiClient.getInstance().getActivityBundle("104001", null, null).getInt("current_amount"));
    }

    @Test
    public void cartPayBuysEveryLineWithTheCoupon() {
        // Two lines of 20 and 5 units come to 25, the amount passed for coupon lookup below.
        ShopApi.editCart(ALICE, TOKEN, List.of(line("106001", 20), line("104001", 5)));
        CouponPage coupons = new CouponPage();
        ShopApi.availableCoupons(ALICE, TOKEN, 25, "[\"106001\",\"104001\"]", coupons);
        assertEquals(1, coupons.coupons.size());
        com.data.model.CouponLite five = coupons.coupons.get(0);
        ApiResponse paid = PayApi.getInstance().payCart("[\"106001\",\"104001\"]", five.id, ALICE, TOKEN, new AwardCredit());
        assertTrue(paid.isSuccess());
        List<CartPayObj> orders = (List<CartPayObj>) paid.data;
        assertEquals(2, orders.size());
        assertEquals(20, orders.get(0).numberCount);
        // The coupon's price is taken off the charge; for example, a price of 5 leaves 500 - 25 +
        // 5 = 480.
        assertEquals(500 - 25 + five.price, backend.balance(ALICE));
        // A paid cart is emptied.
        assertEquals(0, ((List<?>) ShopApi.cartList(ALICE, TOKEN).data).size());
    }

    @Test
    public void refusedPaymentsComeBackAsStatuses() {
        // Budi holds 30, so paying 40 comes back as 201. The unchanged balance checked at the end
        // shows that none of the three refusals debited anything.
        assertEquals(201, PayApi.getInstance().payActivity(40, "106001", 0, "10002", "token-budi", null, -1).status);
        ApiResponse overLimit = PayApi.getInstance().payActivity(30, "104001", 0, "10002", "token-budi", null, -1);
        assertTrue(overLimit.isAccessDenied() && overLimit.isMoved());
        assertEquals(303, PayApi.getInstance().payActivity(10, "101001", 0, ALICE, TOKEN, null, -1).status);
        assertEquals(30, backend.balance("10002"));
    }

    @Test
    public void myCouponsPageByStatus() {
        CouponPage page = new CouponPage();
        page.status = 1;
        ShopApi.myCoupons(ALICE, TOKEN, page);
        assertEquals(1, page.currentPage);
        assertEquals(2, page.coupons.size());
        // totalCount equals size when every coupon fits on the first page.
        assertEquals(page.totalCount, page.size);
    }

    @Test
    public void signInAndExchangeChangeThePoints() {
        IntegrationHolder holder = IntegrationHolder.getInstance();
        signIn(ALICE, TOKEN);
        holder.refresh(RuntimeEnvironment.getApplication());
        // refresh completes asynchronously, so the test polls until the points reach 1250.
        waitFor(() -> holder.getIntegration() != null && holder.getIntegration().totalIntegration == 1250);
        IntPair signed = (IntPair) ShopApi.signStatus(ALICE, TOKEN).data;
        assertEquals(3, signed.second);
        // A second signStatus on the same account returns status 131 instead of signing again.
        assertEquals(131, ShopApi.signStatus(ALICE, TOKEN).status);
        ImageSize exchanged = (ImageSize) ShopApi.exchangeCredit(ALICE, TOKEN).data;
        // Only whole hundreds are exchanged; for example, 1250 plus 10 signed points gives 12,
        // leaving 60.
        assertEquals((1250 + signed.first) / 100, exchanged.height);
        holder.refresh(RuntimeEnvironment.getApplication());
        waitFor(() -> holder.getIntegration().totalIntegration == (1250 + signed.first) % 100);
    }

    @Test
    public void prizeClaimWithAnAddress() {
        AddressInfo home = new AddressInfo();
        home.shippingType = 1;
        home.name = "Alice";
        home.phone = "081200000001";
        home.address = "Jl. Baru 5";
        home.number = "1";
        ApiResponse added = ShopApi.addReceipt(ALICE, TOKEN, home);
        assertTrue(added.isSuccess());
        // addReceipt returns the new address id, which modifyReceipt and the removes need.
        home.id = (Long) added.data;
        assertTrue(ShopApi.modifyReceipt(ALICE, TOKEN, home).isSuccess());
        UserGoodsHistory won = LuckyApiClient.getInstance().getWonHistory(ALICE, TOKEN, 1, null).stream()
                .filter(h -> "101002".equals(h.activityInfo.id)).findFirst().get();
        String orderId = String.valueOf(won.ownInfo.orderID);
        assertTrue(ShopApi.awardOrder(new Account(ALICE, TOKEN), orderId, home).isSuccess());
        OrderStatus status = (OrderStatus) ShopApi.orderStatus(ALICE, TOKEN, "101002", orderId).data;
        // After the claim, the order reads status 5.
        assertEquals(5, status.status);
        assertTrue(ShopApi.modifyReceiptRemove(ALICE, TOKEN, home).isSuccess());
        // A second remove of the same address returns 110.
        assertEquals(110, ShopApi.modifyReceiptRemove(ALICE, TOKEN, home).status);
    }
}
