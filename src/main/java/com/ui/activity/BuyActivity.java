/*
 * Runs a checkout screen for one goods item. It reads the quantity and unit price from the
 * launching intent, lets the user cover the coin total with balance, a coupon or an outside pay
 * method, and then submits the purchase. payableTotal holds the coins still owed after any coupon,
 * and balanceCoin plus the balance radio decide how much is left for an outside method;
 * refreshPriceAndMethod and updatePriceDisplay recompute that after each change. Pay methods
 * arrive in onPayTypesLoaded and are drawn by showMethods, which keeps the current list, shown
 * count and selection in payMethods, methodCount and methodIndex. Outside payment results come
 * back through onPayCharged and onPayFailed, and each of these starts the result-check task.
 */
package com.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tallatix.pay.CurrencyConfig;
import com.tallatix.pay.PayActivity;
import com.tallatix.pay.PayMethodIconProvider;
import com.tallatix.pay.PayType;
import com.data.api.ApiMarker;
import com.data.api.AwardCredit;
import com.data.intent.BuyData;
import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.CouponLite;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.ui.user.LoginActivity;
import com.ui.view.CartListView;
import com.ui.view.ExpandedGridView;
import com.ui.view.MessageDialog;
import com.ui.view.user.PayPacketsActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.DensityUtil;
import com.util.ImageLoader;
import com.util.Logger;
import com.util.NumberUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BuyActivity extends PayActivity implements View.OnClickListener {
    /**
     * Position in payMethods of the selected method; -1 means none, and showMethods then leaves
     * every row unchecked.
     */
    int methodIndex;
    RadioButton balanceRadio;
    /**
     * Set by startPayTask and not cleared here, so one screen instance starts at most one result
     * check.
     */
    BuyResultCheckTask payTask;
    TextView priceText;
    /**
     * Provider chosen in the selected method's grid; createMethodView sets it to that grid's first
     * provider.
     */
    PayMethodIconProvider selectedMethod;
    /**
     * Coupon returned by the picker; null means the full unitPrice × count is charged.
     */
    CouponLite coupon;
    BuyData buyData;

    private static final String TAG = BuyActivity.class.getSimpleName();

    private ImageView couponIcon;
    private TextView couponPriceText;
    private LinearLayout couponLayout;
    private View packetsLayout;

    private LinearLayout otherLayout;
    private TextView otherPriceText;
    private TextView exchangeText;
    private View balanceLayout;
    private TextView balanceText;
    private TextView balancePriceText;
    private TextView balanceTipsText;
    private LinearLayout methodListLayout;
    private LinearLayout buyListLayout;
    private View moreView;

    TextView couponText;
    /**
     * Number of rows now drawn (at most 3 from onPayTypesLoaded); refreshMethods redraws with this
     * same count.
     */
    private int methodCount;

    /**
     * A quantity of zero makes the order free: payableTotal is 0, pay types are not loaded and the
     * balance path is taken whatever the balance is.
     */
    private int count = 1;
    private List<PayType> payMethods = new ArrayList<PayType>();
    long unitPrice = 0;
    /**
     * Coins still owed after the coupon, e.g. unit price 10, count 3 and a coupon worth 5 give 25.
     */
    long payableTotal = 0;
    double balanceCoin = 0;
    String goodsId = null;
    private String goodsName;
    /**
     * Available coupons; showCouponHint colours the hint gray at 0 and red otherwise.
     */
    int couponCount = 0;
    AwardCredit payHelper = new AwardCredit();
    /**
     * Gets the result of the balance purchase that submitPayment starts with BuyPayTask.
     */
    private ApiMarker payCallback = new BuyCallbackListener(this);
    private Handler handler = new BuyResultHandler(this);
    /**
     * One decimal digit for the converted price, e.g. 25 coins at a rate of 0.5 show as 12.5.
     */
    DecimalFormat coinFormat = new DecimalFormat("0.0");

    /**
     * Builds one pay-method row with icon, name, optional comment and radio. When the method has
     * providers, it also adds a three-column provider grid that is visible only while the method
     * is selected. The outline click listener gets currentIndex, so it knows which row was tapped.
     */
    private View createMethodView(int currentIndex, PayType payType) {
        Context context = getBaseContext();

        View itemView = getLayoutInflater().inflate(R.layout.pay_method_item, null);

        LinearLayout customLayout = (LinearLayout) itemView.findViewById(R.id.custom_layout);
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ExpandedGridView customGrid = null;
        // The divider and grid are added only when there are providers; with none, customLayout
        // stays empty but still follows the selection.
        if (payType.getProviders().size() > 0) {

            customGrid = new ExpandedGridView(this);
            customGrid.setNumColumns(3);
            customGrid.setSelector(R.color.translucent_color);
            customGrid.setVerticalSpacing(DensityUtil.dpToPx(10));
            customGrid.setHorizontalSpacing(DensityUtil.dpToPx(3));
            customGrid.setLayoutParams(marginLayoutParams);
            customGrid.setPadding(DensityUtil.dpToPx(15), DensityUtil.dpToPx(10), DensityUtil.dpToPx(15),
                    DensityUtil.dpToPx(15));

            customLayout.addView(createDivider());
            customLayout.addView(customGrid);
        }

        View outlineView = itemView.findViewById(R.id.pay_method_outline);
        outlineView.setOnClickListener(new BuyPayClickListener2(this, currentIndex, payType));

        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.pay_method_icon);
        TextView textView = (TextView) itemView.findViewById(R.id.pay_method_text);
        RadioButton radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
        TextView descView = (TextView) itemView.findViewById(R.id.pay_method_text_des);

        String iconUrl = payType.getIcon();
        // A remote icon URL wins and iconRes is passed along to the loader; the local resource is
        // used alone only when there is no URL.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImageView.setVisibility(View.VISIBLE);
            ImageLoader.display(context, iconImageView, iconUrl, payType.iconRes);
        } else if (payType.iconRes != 0) {
            iconImageView.setImageResource(payType.iconRes);
            iconImageView.setVisibility(View.VISIBLE);
        }

        textView.setText(payType.getName());
        radioButton.setChecked(payType.isSelected());
        if (TextUtils.isEmpty(payType.getComment())) {
            descView.setText(null);
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(payType.getComment());
            descView.setVisibility(View.VISIBLE);
        }

        customLayout.setVisibility(payType.isSelected() ? View.VISIBLE : View.GONE);

        if (customGrid != null) {
            BuyCarrierAdapter carrierAdapter = new BuyCarrierAdapter(this, context, payType.getProviders());
            customGrid.setAdapter(carrierAdapter);
            customGrid.setOnItemClickListener(new BuyCarrierItemClickListener(this, payType));
            // Each grid preselects its first provider, but selectedMethod changes only for the
            // selected method, so every redraw resets the active provider to index 0.
            carrierAdapter.selectItem(0);
            if (payType.isSelected() && carrierAdapter.getCount() > 0) {
                selectedMethod = carrierAdapter.getItem(0);
            }
        }
        return itemView;
    }

    /**
     * Footer under the method list. Its listener gets the full list and the current shown count.
     * With 5 methods and 3 shown it reads "show more" with a down arrow; with all 5 shown it is
     * blank with an up arrow.
     */
    private View createShowMoreView(List<PayType> payMethods, int maxCount) {
        View moreLayout = getLayoutInflater().inflate(R.layout.pay_types_show_more, null);
        TextView moreTextView = (TextView) moreLayout.findViewById(R.id.show_more_text);
        moreLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50)));

        moreLayout.setOnClickListener(new BuyOptionClickListener(this, payMethods, maxCount));

        if (payMethods.size() > maxCount) {
            moreTextView.setText(R.string.pay_method_show_more);
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_arrow_down_pressed), null);
        } else {
            moreTextView.setText("");
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_arrow_up_pressed), null);
        }
        return moreLayout;
    }

    /**
     * Stores the balance and sets up the balance row. The row is enabled and checked when there is
     * any balance or the order is free. Otherwise it is disabled, with its radio hidden and gray
     * text. It then recomputes the balance used and the remaining price.
     */
    void updateBalance(double balance) {
        balanceCoin = balance;
        String balanceStr = NumberUtil.formatWholeNumber(balance);
        String balanceTextContent = null;
        if (balanceCoin > 0 || this.count == 0) {
            balanceRadio.setChecked(true);
            balanceLayout.setEnabled(true);
            balanceRadio.setVisibility(View.VISIBLE);
            balanceTipsText.setTextColor(getResources().getColor(R.color.text_black_color));
            balanceTextContent = String.format(getResources().getString(R.string.balance_coin_red), balanceStr);
        } else {
            balanceRadio.setChecked(false);
            balanceLayout.setEnabled(false);
            balanceRadio.setVisibility(View.INVISIBLE);
            balanceTipsText.setTextColor(getResources().getColor(R.color.text_gray_color));
            balanceTextContent = String.format(getResources().getString(R.string.balance_coin_gray), balanceStr);
        }
        balanceText.setText(Html.fromHtml(balanceTextContent));
        updateBalanceText();
        updatePriceDisplay();
    }

    /**
     * Rebuilds the list from scratch. It draws the first showCount methods, marks only
     * currentIndex as selected (-1 marks none) and puts dividers between rows but not after the
     * last. showCount must not exceed the list size, or get throws.
     */
    void showMethods(int currentIndex, int showCount, List<PayType> payMethods) {
        methodListLayout.removeAllViews();
        for (int i = 0; i < showCount; ++i) {
            PayType payType = payMethods.get(i);
            payType.setSelected(currentIndex == i);
            View view = createMethodView(i, payType);
            methodListLayout.addView(view);
            if (i != showCount - 1) {
                methodListLayout.addView(createDivider());
            }
        }
        // The footer appears whenever there are more than 3 methods, even when all are shown, so
        // the list can be collapsed again.
        if (payMethods.size() > 3) {
            methodListLayout.addView(createDivider());
            methodListLayout.addView(createShowMoreView(payMethods, showCount));
        }
        // Kept so refreshMethods can redraw the same list later.
        methodCount = showCount;
        this.payMethods = payMethods;
        methodIndex = currentIndex;
    }

    void refreshMethods(int currentIndex, boolean force) {
        // Redraws only when forced or when the selection really changes.
        if (force || currentIndex != methodIndex) {
            showMethods(currentIndex, methodCount, payMethods);
        }
    }

    void showCouponHint(String hint) {
        // Skipped until initViews has found couponText.
        if (couponText != null) {
            couponText.setText(hint);
            if (couponCount == 0) {
                couponText.setTextColor(getResources().getColor(R.color.text_gray_color));
            } else {
                couponText.setTextColor(getResources().getColor(R.color.text_red_color));
            }
        }
    }

    /**
     * Returns the position of the first method whose type equals the last-used type saved in
     * prefs, or 0 when none matches. For types [2,5,7] with 5 saved, the result is 1.
     */
    private int findSelectedIndex(List<PayType> methodList) {
        int index = 0;
        int count = methodList.size();
        int lastMethodType = AppPrefs.getLastPayMethod(getBaseContext());
        for (int i = 0; i < count; i++) {
            PayType payType = methodList.get(i);
            if (payType.getType() == lastMethodType) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Closes the screen when there is no intent, no BuyData under KEY_BUY_DATA, or a unit price of
     * zero or less.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        buyData = intent.getParcelableExtra("KEY_BUY_DATA");
        if (buyData == null) {
            finish();
            return;
        }
        count = buyData.count;
        unitPrice = buyData.unitPrice;
        goodsId = buyData.goodsId;
        goodsName = buyData.goodsName;

        if (unitPrice <= 0) {
            finish();
            return;
        }
        // Pay types are requested only for a paid quantity; the reply comes in onPayTypesLoaded.
        if (count > 0) {
            loadPayTypes();
        }

        // e.g. unit price 10 and count 3 give 30; a count of zero or less gives 0.
        payableTotal = unitPrice * count;
        if (count <= 0) {
            payableTotal = 0;
        }
    }

    /**
     * Needs a stored account. The payTask check means only the first pay callback starts a check.
     */
    private void startPayTask(String orderId, int payType) {
        Account account = LocalDataManager.getAccount(getBaseContext());
        if (account != null && payTask == null) {
            payTask = new BuyResultCheckTask(this, account, orderId, payType);
            payTask.execute();
        }
    }

    private void initToolbar() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.buy_title);
        FrameLayout backView = (FrameLayout) this.findViewById(R.id.back);
        backView.setOnClickListener(new BuyPayClickListener(this));
        FrameLayout rightView = (FrameLayout) findViewById(R.id.btn_right);
        rightView.setOnClickListener(new BuyPayTipsListener(this));
    }

    /**
     * pkType -1 opens the regular detail screen and any other value opens the PK detail screen;
     * only the goods id is filled in.
     */
    final void openGoodsDetail() {
        Intent intent = new Intent();
        final LuckyGoods goods = new LuckyGoods();
        goods.id = goodsId;
        if (buyData.pkType == -1) {
            intent.setClass(this, LuckyItemDetailActivity.class);
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
        } else {
            intent.setClass(this, PkGoodsDetailActivity.class);
            intent.putExtra("key_goods", goods);
        }
        startActivity(intent);
    }

    /**
     * Applies the current coupon. Without one, the total goes back to unitPrice × count, and the
     * hint shows how many coupons are available, if any. With one, the title is shown in white on
     * red, and its price is taken off (30 − 5 = 25). A coupon worth the whole total or more leaves
     * payableTotal at zero or below, which refreshPriceAndMethod treats as nothing left to pay.
     */
    void refreshCoupon() {
        if (coupon == null) {
            if (couponCount != 0) {
                showCouponHint(String.format("%s available coupons", couponCount));
            }

            couponText.setBackgroundColor(0);
            couponIcon.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            payableTotal = unitPrice * count;
        } else {
            final String title = coupon.title;
            final int price = coupon.price;
            couponText.setText(title);
            couponText.setBackgroundColor(getResources().getColor(R.color.text_red_color));
            couponText.setTextColor(Color.WHITE);
            couponPriceText.setText(String.format("-%s", price));
            couponIcon.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            payableTotal = unitPrice * count - coupon.price;
        }

        refreshPriceAndMethod();
        updateBalanceText();
    }

    private void initViews() {
        priceText = (TextView) findViewById(R.id.price);
        // The header price is the undiscounted unitPrice × count; coupons and balance change only
        // the lower rows.
        String priceStr = String.format(getResources().getString(R.string.pay_coin), NumberUtil
                .formatWholeNumber(unitPrice * count));
        priceText.setText(Html.fromHtml(priceStr));

        balanceText = (TextView) findViewById(R.id.balance);

        Button buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new BuyClickListener(this));

        otherLayout = (LinearLayout) findViewById(R.id.other_layout);

        methodListLayout = (LinearLayout) findViewById(R.id.pay_method_list_view);
        moreView = findViewById(R.id.more);

        balanceLayout = findViewById(R.id.balance_layout);
        balanceLayout.setOnClickListener(this);
        balanceRadio = (RadioButton) findViewById(R.id.radio0);
        balancePriceText = (TextView) findViewById(R.id.balance_price);

        balanceTipsText = (TextView) findViewById(R.id.balance_tips);

        otherPriceText = (TextView) findViewById(R.id.other_price);
        otherLayout.setOnClickListener(this);
        exchangeText = (TextView) findViewById(R.id.exchange_text);
        exchangeText.setText(String.format("(%s)", CurrencyConfig.getCurrencyHint()));

        // Coupon row, shared with the cart checkout layout.
        packetsLayout = findViewById(R.id.packets_layout);
        packetsLayout.setOnClickListener(this);
        couponText = (TextView) findViewById(R.id.packets);
        couponIcon = (ImageView) findViewById(R.id.ic_packets);
        couponLayout = (LinearLayout) findViewById(R.id.packets_price_layout);
        couponPriceText = (TextView) findViewById(R.id.packets_price);
        new BuyCouponLoadTask(this).execute();
    }

    /**
     * The one goods bought here, as the JSON id list the coupon API and picker take.
     */
    final String buildGoodsIdsJson() {
        return new JSONArray().put(goodsId).toString();
    }

    /**
     * Builds a one-row CartListView that starts hidden; BuyToggleListener on buyListLayout shows
     * or hides it.
     */
    private void initBuyList() {
        buyListLayout = (LinearLayout) findViewById(R.id.buy_list);
        CartListView listView = new CartListView(this);
        List<CartItem> items = new ArrayList<CartItem>();
        CartItem item = new CartItem();
        LuckyGoods goods = new LuckyGoods();
        goods.name = goodsName;
        item.goods = goods;
        item.count = unitPrice;
        items.add(item);
        listView.setCartItems(items);
        buyListLayout.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        buyListLayout.setOnClickListener(new BuyToggleListener(this, listView));
    }

    private View createDivider() {
        // A new half-dp line on each call, because one view can have only one parent.
        View line = new View(getBaseContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(0.5));
        line.setBackgroundColor(getResources().getColor(R.color.default_line_gray));
        line.setLayoutParams(params);
        return line;
    }

    final void refreshUserInfo() {
        // Free orders skip the remote refresh; the result goes to BuyUserInfoCallback.
        if (this.count > 0) {
            UserInfoHelper.getInstance().updateUserInfoFromRemote(this, false,
                    new BuyUserInfoCallback(this));
        }
    }

    private void startLoginActivity() {
        final Intent loginIntent = new Intent(this, LoginActivity.class);
        // The result comes back in onActivityResult under this request code.
        startActivityForResult(loginIntent, 3842);
    }

    /**
     * Without an account, it opens login. Empty credentials show an error. When balance is chosen
     * or nothing is owed, and the balance covers the total or the order is free, it runs the
     * balance purchase; otherwise it shows the charge dialog. With a total of 30, a balance of 50
     * pays directly, while a balance of 20 shows the dialog.
     */
    final void submitPayment() {
        final Account account = LocalDataManager.getAccount(this);
        if (account == null) {
            // Not logged in
            startLoginActivity();
            AnalyticsTracker.trackBuyLogin(this);
        } else {
            final String userId = account.getUserId();
            final String token = account.getToken();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                Toast.makeText(this, R.string.goods_unknown_error, Toast.LENGTH_SHORT).show();
            } else {
                // Check balance sufficient
                if (balanceRadio.isChecked() || payableTotal <= 0) {
                    if (payableTotal <= balanceCoin || count == 0) {
                        // Use balance
                        AnalyticsTracker.trackBuyBalance(this);
                        BuyPayTask task = new BuyPayTask(this, userId, token, payCallback);
                        task.execute();
                        return;
                    }
                    long payAmount = (long) balanceCoin;
                }

                // Show to charge message
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessageRes(R.string.pay_to_charge_message);
                // The labels are crossed over: the cancel slot reads OK and carries the charge
                // listener, while the ok slot reads Cancel and only dismisses.
                dialog.setOkTextRes(R.string.cancel);
                dialog.setCancelTextRes(R.string.ok);
                dialog.setCancelListener(new BuyChargeClickListener(this, dialog));
                dialog.setOkListener(new BuyDismissClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * The remainder is the total minus the whole coins of balance when balance is checked; 30 −
     * 20.7 gives 30 − 20 = 10. It is shown converted by the exchange rate. When something remains,
     * the saved method is reselected; when nothing remains, the list is redrawn with -1 so no
     * method is selected.
     */
    final void refreshPriceAndMethod() {
        long otherPrice = 0;
        if (balanceRadio.isChecked()) {
            otherPrice = payableTotal - (long) balanceCoin;
        } else {
            otherPrice = payableTotal;
        }
        if (otherPrice > 0) {
            otherPriceText.setVisibility(View.VISIBLE);
            String price = String.format("%s%s", CurrencyConfig.getCurrencySymbol(), coinFormat.format((otherPrice)
                    * CurrencyConfig.getExchangeRate()));
            otherPriceText.setText(price);

            int index = findSelectedIndex(payMethods);
            refreshMethods(index, true);
        } else {
            otherPriceText.setVisibility(View.INVISIBLE);
            refreshMethods(-1, true);
        }
    }

    /**
     * Same remainder as refreshPriceAndMethod, but it leaves the method list as it is when nothing
     * remains.
     */
    private void updatePriceDisplay() {
        long otherPrice = 0;
        if (balanceRadio.isChecked()) {
            otherPrice = payableTotal - (long) balanceCoin;
        } else {
            otherPrice = payableTotal;
        }
        if (otherPrice > 0) {
            otherPriceText.setVisibility(View.VISIBLE);
            String price = String.format("%s%s", CurrencyConfig.getCurrencySymbol(), coinFormat.format((otherPrice)
                    * CurrencyConfig.getExchangeRate()));
            otherPriceText.setText(price);

            int index = findSelectedIndex(payMethods);
            refreshMethods(index, true);
        } else {
            otherPriceText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the balance alone covers the total, it unchecks the balance radio and clears the
     * used-amount text.
     */
    final void checkBalanceSufficient() {
        if (payableTotal <= balanceCoin) {
            balanceRadio.setChecked(false);
            updateBalanceText();
        }
    }

    private void updateBalanceText() {
        if (balanceRadio.isChecked()) {
            // The balance applied is the smaller of the total and the whole balance: total 30 with
            // balance 50.9 shows 30, and with balance 20.9 shows 20.
            long balanceUsed = Math.min(payableTotal, (long) balanceCoin);
            balancePriceText.setText(String.format("%s Koin", balanceUsed));
        } else {
            balancePriceText.setText("");
        }
    }

    final void showQuitDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(R.string.user_pay_quit_tips);
        dialog.setOkTextRes(R.string.user_pay_quit_tips_yes);
        dialog.setCancelTextRes(R.string.user_pay_quit_tips_no);
        // The yes button gets BuyDismissListener and the no button gets BuyDialogDismissListener.
        dialog.setOkListener(new BuyDismissListener(this, dialog));
        dialog.setCancelListener(new BuyDialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onPaySuccess(String orderId, int payMethod) {

    }

    @Override
    protected void onPayCharged(String orderId, int payMethod, long amount) {
        startPayTask(orderId, payMethod);
        AnalyticsTracker.trackBuyAliSuccess(this);
        // methodIndex is -1 when no method is selected, so it is checked before the lookup.
        if (methodIndex >= 0 && methodIndex < payMethods.size()) {
            AnalyticsTracker.trackPaySuccess(this, payMethods.get(methodIndex).getType());
        }
    }

    @Override
    protected void onPayFailed(String orderId, int payMethod, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
        }
        // A failed payment also starts the result check, so the order status is still polled.
        startPayTask(orderId, payMethod);

        AnalyticsTracker.trackBuyAliFailed(this);
    }

    @Override
    protected void onPayTypesLoaded(List<PayType> payMethods) {
        if (payMethods == null || payMethods.isEmpty()) {
            Toast.makeText(this, R.string.get_pay_method_fail, Toast.LENGTH_SHORT).show();
        } else {
            int currentIndex = findSelectedIndex(payMethods);
            Logger.debug(TAG, "last selected method index is : " + currentIndex);

            // If the balance does not cover the total, the saved method is preselected and the
            // list shown. Otherwise nothing is selected and the list is collapsed behind the more
            // view.
            if (payableTotal > balanceCoin) {
                methodListLayout.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
            } else {
                currentIndex = -1;
                methodListLayout.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
            }

            Logger.debug(TAG, "we should choose method index is : " + currentIndex);

            int count = payMethods.size();
            final int maxShowCount = 3;

            // At most 3 rows are shown at first; 5 methods give 3 rows plus the footer.
            showMethods(currentIndex, count > maxShowCount ? maxShowCount : count, payMethods);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3842: login, 65281: coupon selection, 3843: payment info
        if (requestCode == 3842) {
            // Only this result code from login triggers the user-info refresh.
            if (resultCode == 4081) {
                refreshUserInfo();
            }
        } else if (requestCode == 65281) {
            Serializable serializable = null;
            if (data != null) {
                serializable = data.getSerializableExtra("couponlite");
            }
            // Missing data or any other extra type clears the coupon, so returning from the picker
            // without a choice removes the current coupon.
            if (serializable instanceof CouponLite) {
                coupon = (CouponLite) serializable;
            } else {
                coupon = null;
            }
            refreshCoupon();
        } else if (requestCode == 3843) {
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == balanceLayout) {
            // Turning balance off also opens the method list, because the whole total must then be
            // paid outside.
            boolean newBalanceState = !balanceRadio.isChecked();
            balanceRadio.setChecked(newBalanceState);
            refreshPriceAndMethod();

            if (!newBalanceState) {
                methodListLayout.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
            }
            updateBalanceText();
        } else if (view == otherLayout) {
            // Tapping the outside-pay row redraws with the current selection and shows the list.
            refreshMethods(methodIndex, true);
            methodListLayout.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
        } else if (view == packetsLayout) {
            // The picker returns its choice under request code 65281.
            Intent intent = new Intent(this, PayPacketsActivity.class);
            intent.putExtra("buy_list", buildGoodsIdsJson());
            // The picker gets the unit price, not the total, plus the current coupon id when one
            // is applied.
            intent.putExtra("price", (int) unitPrice);
            if (coupon != null) {
                intent.putExtra("id", coupon.id);
            }
            startActivityForResult(intent, 65281);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        // Intent data must come first, since initViews and updateBalance read unitPrice and count.
        readIntentData();

        initToolbar();

        initViews();

        UserInfo userInfo = LocalDataManager.getUserInfo(this);
        // Starts from the cached balance (0 without user info), then asks the server for a fresh
        // one.
        double balance = userInfo != null ? userInfo.balance : 0;
        updateBalance(balance);

        refreshUserInfo();
        initBuyList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only shows the quit dialog; its "yes" button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page end and start use TAG, so onPause and onResume stay paired.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        AnalyticsTracker.trackBuyActivityOpen(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
