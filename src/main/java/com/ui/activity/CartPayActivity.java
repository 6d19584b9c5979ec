/*
 * Runs checkout for a list of cart items: it sums the items' counts from the intent into
 * totalPrice, then loads pay methods, the user's balance (cached first, then from the server) and
 * coupons. Balance toggling, coupon results and pay-method picks all feed shared state, chiefly
 * payableAmount, balanceAmount, selectedCoupon and selectedMethodIndex, which the price labels and
 * submitPay read. submitPay either pays in full from the balance through CartPayTask or hands the
 * remaining amount to startPay. The charged and failed callbacks then start a single
 * CartPayConfirmTask. setupViews binds the views that updateBalance and the other update methods
 * write to, so it must run first.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.data.model.Account;
import com.data.model.CartItem;
import com.data.model.CartPayObj;
import com.data.model.CouponLite;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.ui.user.LoginActivity;
import com.ui.view.CartListView;
import com.ui.view.ExpandedGridView;
import com.ui.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.DensityUtil;
import com.util.ImageLoader;
import com.util.Logger;
import com.util.NumberUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class CartPayActivity extends PayActivity implements View.OnClickListener {

	private static final String logTag = CartPayActivity.class.getSimpleName();

	TextView priceView;
	private TextView balanceView;
	private View balanceLayout;
	RadioButton balanceRadio;
	private LinearLayout otherLayout;
	private TextView balanceTipsView;
	private TextView balancePriceView;
	private TextView otherPriceView;

	private LinearLayout buyListLayout;

	private LinearLayout payMethodList;

	private View moreView;

	private LinearLayout packetsLayout;
	TextView packetsView;
	private ImageView packetsIcon;

	private LinearLayout packetsPriceLayout;
	private TextView packetsPriceView;


	/**
	 * Index into payMethods of the chosen row, or -1 when no method is needed because the balance
	 * covers the payable amount. Every reader checks it against the payMethods bounds first.
	 */
	int selectedMethodIndex;
	/**
	 * Number of rows currently shown, kept so selectPayMethod can re-render the same window.
	 */
	private int methodCount;
	private List<PayType> payMethods = new ArrayList<PayType>();
	private String extraText = null;
	private static final int REQUEST_CODE_LOGIN_PAY = 3842;
	private static final int REQUEST_CODE_COUPON = 0xff01;
	private List<CartItem> cartItems = new ArrayList<CartItem>();
	/**
	 * When 0, the balance row stays usable even with no balance and the other-methods layout is
	 * hidden. The displayed price is totalPrice times this value, so 0 shows zero.
	 */
	private int paymentMode = 1;

	/**
	 * Sum of the item counts from the intent, fixed after readCartIntent. payableAmount is this
	 * minus the selected coupon's price, and balanceAmount is the last balance passed to
	 * updateBalance.
	 */
	long totalPrice = 0l;
	long payableAmount = 0l;
	double balanceAmount = 0d;

	// Coupon
	CouponLite selectedCoupon;
	int availableCouponCount = 0;

	// 其他支付渠道
	PayMethodIconProvider selectedChannel;
	CartPayConfirmTask orderTask;
	AwardCredit userInfoLoader = new AwardCredit();

	private long pendingRequestId = 0l;
	private String pendingOrderId = null;
	private ApiMarker payCallback = new CartPayCallback(this);

	private Handler handler = new CartPayMessageHandler(this);

	/**
	 * One decimal place; for example, 5 units at an exchange rate of 2.5 show as the symbol
	 * followed by "12.5".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.0");

	/**
	 * Builds one row for a pay type. Type 4 with at least one provider also gets a three-column
	 * grid of providers under a divider, and that area is shown only while the row is selected.
	 */
	private View createPayMethodView(int position, PayType payType) {
		View payMethodView = getLayoutInflater().inflate(
				R.layout.pay_method_item, null);

		LinearLayout customLayout = (LinearLayout) payMethodView
				.findViewById(R.id.custom_layout);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ExpandedGridView carrierList = null;
		if (4 == payType.getType()
				&& payType.getProviders().size() > 0) {
			carrierList = new ExpandedGridView(this);
			carrierList.setNumColumns(3);
			carrierList.setSelector(R.color.translucent_color);
			carrierList.setVerticalSpacing(DensityUtil.dpToPx(10));
			carrierList.setHorizontalSpacing(DensityUtil.dpToPx(3));
			carrierList.setLayoutParams(layoutParams);

			carrierList.setPadding(DensityUtil.dpToPx(15),
					DensityUtil.dpToPx(10), DensityUtil.dpToPx(15),
					DensityUtil.dpToPx(15));
			View lineView1 = createDividerView();
			customLayout.addView(lineView1);
			customLayout.addView(carrierList);
		}

		// The click sits on the whole outline and carries the row position, so tapping anywhere on
		// the row reaches CartPayRetryClickListener.
		View outline = payMethodView.findViewById(R.id.pay_method_outline);
		outline.setOnClickListener(new CartPayRetryClickListener(this, position));

		// 展示支付方式选择框.
		ImageView iconView = (ImageView) payMethodView
				.findViewById(R.id.pay_method_icon);
		TextView textView = (TextView) payMethodView
				.findViewById(R.id.pay_method_text);
		RadioButton radioButton = (RadioButton) payMethodView
				.findViewById(R.id.radio_button);

		TextView commentView = (TextView) payMethodView
				.findViewById(R.id.pay_method_text_des);

		// A remote icon wins, with iconRes passed to the loader as its fallback. Otherwise a
		// nonzero iconRes is shown directly, and with neither the icon view keeps its layout
		// state.
		if (!TextUtils.isEmpty(payType.getIcon())) {
			iconView.setVisibility(View.VISIBLE);
			ImageLoader.display(getBaseContext(), iconView, payType.getIcon(),
					payType.iconRes);

		} else if (payType.iconRes != 0) {
			iconView.setImageResource(payType.iconRes);
			iconView.setVisibility(View.VISIBLE);
		}

		textView.setText(payType.getName());
		radioButton.setChecked(payType.isSelected());

		if (TextUtils.isEmpty(payType.getComment())) {
			commentView.setText(null);
			commentView.setVisibility(View.GONE);
		} else {
			commentView.setText(payType.getComment());
			commentView.setVisibility(View.VISIBLE);
		}

		customLayout
				.setVisibility(payType.isSelected() ? View.VISIBLE : View.GONE);

		if (carrierList != null) {
			CarrierAdapter adapter = new CarrierAdapter(this,
					getBaseContext(), payType.getProviders());
			carrierList.setAdapter(adapter);
			carrierList.setOnItemClickListener(new CarrierItemClickListener(
					this, payType));

			// 如果包含子控制; 自动选择第一控制.
			adapter.setSelectedPosition(0);
			// The grid always highlights its first provider, but selectedChannel is set only when
			// this row is the selected one. For unselected rows, selectedChannel keeps its earlier
			// value.
			if (payType.isSelected() && adapter.getCount() > 0) {
				selectedChannel = adapter.getItem(0);
			}
		}

		return payMethodView;
	}

	/**
	 * Re-renders with the saved methodCount and payMethods. An unforced call for the index already
	 * selected is skipped, while forceSelect lets -1 clear a selection even if it is already -1.
	 */
	void selectPayMethod(int whichToSelect, boolean forceSelect) {
		if (!forceSelect && whichToSelect == selectedMethodIndex)
			return;

		renderPayMethods(whichToSelect, methodCount, payMethods);
	}

	/**
	 * 创建一个分割线;
	 */
	private View createDividerView() {
		View lineView = new View(getBaseContext());
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(0.5d));
		lineView.setBackgroundColor(getResources().getColor(
				R.color.default_line_gray));
		lineView.setLayoutParams(lineParams);
		return lineView;
	}

	/**
	 * 添加一个查看更多的选项;
	 */
	private View createShowMoreView(final List<PayType> payTypes,
			final int countToHide) {
		View showMoreView = getLayoutInflater().inflate(
				R.layout.pay_types_show_more, null);
		TextView message = (TextView) showMoreView
				.findViewById(R.id.show_more_text);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50));

		showMoreView.setLayoutParams(layoutParams);
		showMoreView
				.setOnClickListener(new CartPayItemsClickListener(this,
						payTypes, countToHide));

		// Chooses the arrow by whether rows are hidden. Example: five types with countToHide 3
		// show the show-more text and a down arrow; with countToHide 5 the text is empty and the
		// arrow points up.
		if (payTypes.size() > countToHide) {
			message.setText(R.string.pay_method_show_more);
			message.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					ContextCompat.getDrawable(getBaseContext(),
							R.drawable.icon_arrow_down_pressed), null);

		} else {
			message.setText("");
			message.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					ContextCompat.getDrawable(getBaseContext(),
							R.drawable.icon_arrow_up_pressed), null);
		}

		return showMoreView;
	}

	/**
	 * Stores the balance and switches the balance row on or off. It then refreshes the deduction
	 * text and the remaining-amount label, and both depend on the radio state set here.
	 */
	void updateBalance(double balance) {
		balanceAmount = balance;

		String balanceFormat = null;
		String balanceText = NumberUtil.formatWholeNumber(balanceAmount);

		// 余额不大于0且不是0元付款模式时，不能使用余额支付
		if (!(balanceAmount > 0d) && paymentMode != 0) {
			// Reached when the balance is zero, negative or NaN and paymentMode is not 0. The row
			// is disabled, unchecked and grayed.
			balanceRadio.setChecked(false);
			balanceLayout.setEnabled(false);
			balanceRadio.setVisibility(View.INVISIBLE);

			balanceTipsView.setTextColor(getResources().getColor(
					R.color.text_gray_color));

			balanceFormat = String.format(
					getResources().getString(R.string.balance_coin_gray),
					balanceText);
		} else {
			// Any positive balance, or paymentMode 0, checks the balance radio automatically.
			balanceRadio.setChecked(true);
			balanceLayout.setEnabled(true);
			balanceRadio.setVisibility(View.VISIBLE);
			balanceTipsView.setTextColor(getResources().getColor(
					R.color.text_black_color));

			balanceFormat = String.format(
					getResources().getString(R.string.balance_coin_red),
					balanceText);
		}

		balanceView.setText(Html.fromHtml(balanceFormat));
		updateBalanceText();
		updatePayableAmount();
	}

	/**
	 * Clears and rebuilds the list: the first showTop types become rows, and only the one at
	 * selectIndex is marked selected (none for -1). Dividers go between rows but not after the
	 * last. showTop must not exceed payTypes.size(). Example: five types with showTop 3 give three
	 * rows, two dividers, then a divider and a show-more row.
	 */
	void renderPayMethods(int selectIndex, int showTop, List<PayType> payTypes) {
		payMethodList.removeAllViews();

		int index;
		PayType payType;
		for (index = 0; index < showTop; index++) {
			payType = payTypes.get(index);
			payType.setSelected(selectIndex == index);

			View payMethodView = createPayMethodView(index, payType);
			payMethodList.addView(payMethodView);

			if (index != showTop - 1) {
				View lineView = createDividerView();
				payMethodList.addView(lineView);
			}
		}

		// The show-more row depends on the list having more than three types, not on showTop, so
		// it also appears after every row is expanded.
		if (payTypes.size() > 3) {
			View lineView = createDividerView();
			payMethodList.addView(lineView);

			// 添加一个查看更多选项
			View showMoreView = createShowMoreView(payTypes, showTop);
			payMethodList.addView(showMoreView);
		}

		// Saved so that selectPayMethod, submitPay and the pay callbacks read the same list and
		// index that is on screen.
		methodCount = showTop;
		payMethods = payTypes;
		selectedMethodIndex = selectIndex;
	}

	/**
	 * Returns the first pay type whose type matches the last one stored in AppPrefs, or 0 when
	 * none matches, including for an empty list.
	 */
	private int findSelectedMethodIndex(List<PayType> payTypes) {
		int size = payTypes.size();
		int lastType = AppPrefs.getLastPayMethod(getBaseContext());

		for (int i = 0; i < size; i++) {
			if (payTypes.get(i).getType() == lastType) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * A null intent, a missing or empty "list", or a count sum of zero or less each call finish().
	 * Example: two items with counts 2 and 3 give totalPrice 5 and payableAmount 5, and pay types
	 * are then requested.
	 */
	private void readCartIntent() {

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// Unchecked cast: the extra is assumed to be a serialized List of CartItem.
			cartItems = (List<CartItem>) intent.getSerializableExtra("list");
			if (cartItems == null || cartItems.isEmpty()) {
				finish();
			} else {

				for (CartItem item : cartItems) {
					totalPrice += item.count;
				}

				if (totalPrice <= 0) {
					finish();
				} else {
					payableAmount = totalPrice;
					loadPayTypes();
				}
			}
		}
	}

	@Override
	protected void onPayTypesLoaded(List<PayType> payTypes) {
		// A missing or empty list only shows a toast, and the current rows stay as they are.
		if (payTypes == null || payTypes.isEmpty()) {
			Toast.makeText(this, R.string.get_pay_method_fail,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 查看上次选中哪个支付方式.
		int selectIndex = findSelectedMethodIndex(payTypes);
		Logger.debug("CartPayActivity", "last selected method index is : " + selectIndex);

		// At most three types are shown at first. When the balance covers the payable amount, the
		// list is hidden (INVISIBLE keeps its space) and the index becomes -1, so no row is
		// selected.
		int showTop = 3;

		// 当余额不足以付款时，需要显示其他付款渠道
		if (payableAmount > balanceAmount) {
			payMethodList.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.GONE);
		} else {
			// 不需要显示其他的付款渠道，需要隐藏掉这个选项框
			payMethodList.setVisibility(View.INVISIBLE);
			moreView.setVisibility(View.VISIBLE);

			// 当余额足够时，不需要选择支付方式页面
			selectIndex = -1;
		}

		Logger.debug("CartPayActivity", "we should choose method index is : " + selectIndex);
		// Example: two types give showTop 2, and seven give 3 plus a show-more row.
		int payTypeSize = payTypes.size();
		showTop = payTypeSize > showTop ? showTop : payTypeSize;

		renderPayMethods(selectIndex, showTop, payTypes);
	}
    /**
     * The login result comes back in onActivityResult under REQUEST_CODE_LOGIN_PAY.
     */
    private void startLoginActivity() {
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN_PAY);
    }

	/**
	 * Builds the payment from the current state. With no account it opens login and stops, and
	 * with an empty user id or token it shows an error toast and stops.
	 */
	final void submitPay() {

		long credit = 0l;
		Account account = LocalDataManager.getAccount(this);
		if (account == null) {

			// 需要跳转到登录页面;
			startLoginActivity();
            AnalyticsTracker.trackBuyLogin(this);
			return;
		}
		String userId = account.getUserId();
		String token = account.getToken();
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
			Toast.makeText(this, R.string.goods_unknown_error,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 如果使用了余额支付，且余额数不小于待付款金额，则使用余额支付
		if (balanceRadio.isChecked() || payableAmount <= 0l) {

			// Full balance payment runs only when the balance covers payableAmount. Otherwise the
			// balance, truncated to a whole number, becomes a credit against the external payment.
			if (payableAmount <= balanceAmount) {

				AnalyticsTracker.trackBuyBalance(this);

				final CartPayTask payTask = new CartPayTask(this, userId, token,
						payCallback);
				payTask.execute();
				// 不需要 别的支付方式.
				return;
			}
			credit = (long) balanceAmount;
		}

		// Past this point an external method is required, and with no valid selection nothing
		// happens.
		if (selectedMethodIndex < 0 || selectedMethodIndex >= payMethods.size()) {
			return;
		}

		// The external amount starts from totalPrice, not payableAmount. Example: totalPrice 10,
		// balance 3.7 checked and a coupon price of 2 give payableAmount 8, which exceeds 3.7, so
		// credit is 3 and finalAmount is 10 - 3 - 2 = 5.
		long finalAmount = totalPrice;
		int couponId = 0;
		int couponCharge = 0;

		String alipayName = "";
		int subPayType = 0;

		if (balanceRadio.isChecked()) {
			finalAmount = finalAmount - credit;
		}

		if (selectedCoupon != null) {
			couponId = selectedCoupon.id;
			couponCharge = selectedCoupon.price;

			finalAmount = finalAmount - couponCharge;
		}

		PayType payType = payMethods.get(selectedMethodIndex);

		// A channel name and sub type are sent only when a provider is set; otherwise they stay an
		// empty name and 0.
		if (selectedChannel != null) {
			alipayName = selectedChannel.getName();
			subPayType = selectedChannel.getPayType();
		}

		// pendingOrderId is passed as the order id, and the goods go as a JSON array of ids.
		startPay(pendingOrderId, finalAmount, totalPrice,
				buildGoodsIdsJson(), payType.getType(), account, couponId,
				subPayType, alipayName);
	}

	/**
	 * Recomputes payableAmount from the coupon. updateMethodSelection then chooses or clears a pay
	 * method, and updateBalanceText redraws the deduction. Example: totalPrice 10 and a coupon of
	 * 2 give payableAmount 8.
	 */
	final void refreshSelectedCoupon() {

		if (selectedCoupon == null) {
			// With no coupon chosen, the count text is shown only when some coupons are available,
			// and zero leaves the previous text.
			if (0 != availableCouponCount) {
				showPacketsText(String.format("%s available coupons", availableCouponCount));
			}
			packetsIcon.setVisibility(View.GONE);
			packetsView.setBackgroundColor(Color.TRANSPARENT);
			packetsPriceLayout.setVisibility(View.GONE);

			payableAmount = totalPrice;
		} else {

			String couponTitle = selectedCoupon.title;
			int couponCharge = selectedCoupon.price;
			packetsView.setText(couponTitle);
			packetsView.setBackgroundColor(getResources().getColor(
					R.color.text_red_color));
			packetsView.setTextColor(Color.WHITE);
			packetsPriceView.setText(String.format("-%s", couponCharge));
			packetsIcon.setVisibility(View.VISIBLE);
			packetsPriceLayout.setVisibility(View.VISIBLE);

			payableAmount = this.totalPrice - selectedCoupon.price;
		}

		updateMethodSelection();
		updateBalanceText();
	}

	/**
	 * Fetches user info from the server, and BalanceUpdateCallback handles the result.
	 */
	final void refreshUserInfo() {
		UserInfoHelper.getInstance().updateUserInfoFromRemote(this, false,
				new BalanceUpdateCallback(this));
	}

	private void setupTitleBar() {

		((TextView) this.findViewById(R.id.title)).setText(R.string.buy_title);
		FrameLayout leftBack = (FrameLayout) this.findViewById(R.id.back);
		leftBack.setOnClickListener(new CartPayConfirmClickListener(this));

		FrameLayout rightButton = (FrameLayout) this.findViewById(R.id.btn_right);
		rightButton.setOnClickListener(new CartPayTipsClickListener(this));
	}

	private void setupViews() {

		priceView = (TextView) this.findViewById(R.id.price);
		String format = getResources().getString(R.string.pay_coin);
		// The shown price is totalPrice times paymentMode, so mode 0 shows zero.
		String priceInfo = String.format(format,
				NumberUtil.formatWholeNumber(totalPrice * paymentMode));
		priceView.setText(Html.fromHtml(priceInfo));

		balanceView = (TextView) this.findViewById(R.id.balance);
		Button btnBuy = (Button) this.findViewById(R.id.btn_buy);
		btnBuy.setOnClickListener(new CartPayBuyClickListener(this));

		otherLayout = (LinearLayout) this.findViewById(R.id.other_layout);
		moreView = this.findViewById(R.id.more);

		if (paymentMode == 0) {
			otherLayout.setVisibility(View.INVISIBLE);
		} else {
			otherLayout.setVisibility(View.VISIBLE);
		}

		payMethodList = (LinearLayout) this
				.findViewById(R.id.pay_method_list_view);

		balanceLayout = this.findViewById(R.id.balance_layout);
		// Both the balance row and the other layout route their clicks to this activity's onClick.
		balanceLayout.setOnClickListener(this);
		balanceRadio = (RadioButton) this.findViewById(R.id.radio0);
		balancePriceView = (TextView) this.findViewById(R.id.balance_price);
		balanceTipsView = (TextView) this.findViewById(R.id.balance_tips);
		otherPriceView = (TextView) this.findViewById(R.id.other_price);
		otherLayout.setOnClickListener(this);

	}

	private void setupBuyList() {
		buyListLayout = (LinearLayout) this.findViewById(R.id.buy_list);

		// The item list starts hidden, and CartPayPanelToggleListener on the container receives
		// it.
		CartListView cartListView = new CartListView(this);
		cartListView.setCartItems(cartItems);
		buyListLayout.addView(cartListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cartListView.setVisibility(View.GONE);
		buyListLayout
				.setOnClickListener(new CartPayPanelToggleListener(this, cartListView));
	}

	private void setupPackets() {
		packetsLayout = (LinearLayout) this.findViewById(R.id.packets_layout);
		packetsLayout.setOnClickListener(new CartPayPacketsClickListener(this));

		packetsIcon = (ImageView) this.findViewById(R.id.ic_packets);
		packetsView = (TextView) this.findViewById(R.id.packets);

		packetsPriceLayout = (LinearLayout) this
				.findViewById(R.id.packets_price_layout);
		packetsPriceView = (TextView) this.findViewById(R.id.packets_price);

		// Coupons are loaded for totalPrice truncated to int, so readCartIntent must have run
		// before this.
		new CouponLoadTask(this, (int) totalPrice).execute();
	}


	/**
	 * Adds numberCount over all entries, and a null list gives 0.
	 */
	final long sumNumberCount(List<CartPayObj> objs) {
		long sum = 0;
		if (objs != null) {
			for (CartPayObj obj : objs) {
				sum += obj.numberCount;
			}
		}
		return sum;
	}

	/**
	 * 补充商品信息.
	 * 
	 * @param unfilled
	 *            需要补充商品信息的List.
	 * @return 补充完成的List.
	 */
	final List<CartPayObj> fillGoodsInfo(List<CartPayObj> unfilled) {
		// Missing input or an empty cart returns a new empty list rather than the argument.
		// Otherwise entries are updated in place and the same list is returned.
		if (null == unfilled || unfilled.isEmpty() || null == cartItems
				|| cartItems.isEmpty()) {
			unfilled = new ArrayList<CartPayObj>(0);
		} else {
			long now = System.currentTimeMillis();
			// All matched entries share one timestamp. "hh" is the 12-hour clock, and the pattern
			// has no AM/PM field.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			String time = fmt.format(new Date(now));
			for (CartPayObj obj : unfilled) {
				for (CartItem citem : cartItems) {
					// Matching is by goods id. If several cart items share an id, the last one's
					// name and term remain.
					if (TextUtils.equals(obj.id, citem.goods.id)) {
						obj.name = citem.goods.name;
						obj.term = citem.goods.term;
						obj.time = time;
					}
				}
			}
		}
		return unfilled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);

		readCartIntent();
		setupTitleBar();
		setupViews();

		UserInfo cachedInfo = LocalDataManager.getUserInfo(this);
		updateBalance(cachedInfo == null ? 0.0 : cachedInfo.balance);

		refreshUserInfo();
		setupBuyList();
		setupPackets();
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

	final void showQuitDialog() {

		// Both dialog listeners receive the dialog itself so they can act on it.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageRes(R.string.user_pay_quit_tips);
		dialog.setOkTextRes(R.string.user_pay_quit_tips_yes);
		dialog.setCancelTextRes(R.string.user_pay_quit_tips_no);

		dialog.setOkListener(new CartPayDialogFinishListener(this, dialog));
		dialog.setCancelListener(new CartPayDialogDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onPaySuccess(String order, int exNum) {
	}

	@Override
	protected void onPayCharged(String order, int node, long money) {

		final String orderId = order;
		final int exNum = node;
		startOrderTask(orderId, exNum);

		AnalyticsTracker.trackBuyAliSuccess(this);

		// The pay success event carries the selected type only when the index is valid, and the
		// order task starts either way.
		if (selectedMethodIndex >= 0
				&& selectedMethodIndex < payMethods.size()) {
			PayType payType = payMethods.get(selectedMethodIndex);
			AnalyticsTracker.trackPaySuccess(this, payType.getType());
		}

	}

	@Override
	protected void onPayFailed(String order, int exNum, String msg) {

		// The failure message is shown only when non-empty. The same CartPayConfirmTask start runs
		// as on a charge.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
		}

		startOrderTask(order, exNum);
		AnalyticsTracker.trackBuyAliFailed(this);
	}

	private void startOrderTask(final String order, final int exNum) {

		Account account = LocalDataManager.getAccount(this);
		if (account == null) {
			return;
		}

		// Once orderTask is set, later calls return without starting another, and with no account
		// none is started.
		if (orderTask == null) {
			orderTask = new CartPayConfirmTask(this, account, order, exNum);
			orderTask.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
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

	/**
	 * 展示可使用的红包.
	 */
	void showPacketsText(String message) {
		// The null check covers calls made before setupPackets binds packetsView. Text is gray
		// when no coupons are available and red otherwise.
		if (packetsView != null) {
			packetsView.setText(message);
			if (0 == availableCouponCount) {
				packetsView.setTextColor(getResources().getColor(
						R.color.text_gray_color));
			} else {
				packetsView.setTextColor(getResources().getColor(
						R.color.text_red_color));
			}
		}
	}

	/**
	 * Sums the item counts, casting the running total back to int at each step.
	 */
	final int totalCount() {
		int total = 0;
		for (CartItem citem : cartItems) {
			total = (int) (citem.count + total);
		}
		return total;
	}

	/**
	 * Lists goods ids in cart order with duplicates kept; for example, ids "12" and "15" give
	 * ["12","15"].
	 */
	final String buildGoodsIdsJson() {
		JSONArray ids = new JSONArray();
		for (CartItem item : cartItems) {
			ids.put(item.goods.id);
		}
		return ids.toString();
	}

    /**
     * With the balance radio on, shows the part of the payable amount the balance covers,
     * min(payableAmount, truncated balance), converted by the exchange rate. Example: payable 8
     * and balance 3.7 give 3, shown as the symbol plus "3.0" at rate 1.
     */
    private void updateBalanceText() {
        if (balanceRadio.isChecked()) {

            long finalBalance = Math.min(payableAmount,
                    (long) balanceAmount);

            String dst = String.format("%s%s",
                    CurrencyConfig.getCurrencySymbol(), priceFormat.format(finalBalance * CurrencyConfig.getExchangeRate()));

            balancePriceView.setText(dst);
        } else {
            balancePriceView.setText("");
        }
    }

	/**
	 * Shows the amount left for an external method, which is payableAmount minus the truncated
	 * balance when the radio is on; payableAmount itself is not changed. When something remains,
	 * the first pay type's selected flag is set without re-rendering the rows.
	 */
	private void updatePayableAmount() {
		long money;
		if (balanceRadio.isChecked()) {
			money = payableAmount - (long) balanceAmount;
		} else {
			money = payableAmount;
		}
		if (money > 0) {
			otherPriceView.setVisibility(View.VISIBLE);
			otherPriceView.setText(String.format("%s%s",
					CurrencyConfig.getCurrencySymbol(), priceFormat.format(money * CurrencyConfig.getExchangeRate())));
			if (payMethods != null && !payMethods.isEmpty()) {
				payMethods.get(0).setSelected(true);
			}
		} else {
			otherPriceView.setText(null);
			otherPriceView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Computes the same remainder as updatePayableAmount. If something remains, a valid current
	 * selection is kept, and otherwise the last-used method is selected. If nothing remains, a
	 * forced render with -1 clears every row's selection.
	 */
	final void updateMethodSelection() {
        long money;
        if (balanceRadio.isChecked()) {
            money = payableAmount - (long) balanceAmount;
        } else {
            money = payableAmount;
        }
        if (money > 0l) {
            otherPriceView.setVisibility(View.VISIBLE);
            otherPriceView.setText(String.format("%s%s",
                    CurrencyConfig.getCurrencySymbol(), priceFormat.format(money * CurrencyConfig.getExchangeRate())));

            if (selectedMethodIndex >= 0 && selectedMethodIndex < payMethods.size()) {
                return;
            }

            selectPayMethod(findSelectedMethodIndex(payMethods), false);
		} else {
			otherPriceView.setVisibility(View.INVISIBLE);
			selectPayMethod(-1, true);
		}
	}

    /**
     * When the balance covers payableAmount, the balance radio is unchecked and the deduction text
     * is cleared.
     */
    final void checkBalanceSufficient() {

        if (payableAmount <= balanceAmount) {
            balanceRadio.setChecked(false);
            updateBalanceText();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_LOGIN_PAY == requestCode) {
            // Only result code 4081 reloads the balance, the coupons and, when paymentMode is
            // above 0, the pay types.
            if (resultCode == 4081) {

                // 需要重新获取支付方式
                refreshUserInfo();

                if (paymentMode > 0) {
                    loadPayTypes();
                }

                // Coupons are reloaded with the same truncated totalPrice as in setupPackets.
                new CouponLoadTask(this, (int) totalPrice).execute();

            }
        } else if (REQUEST_CODE_COUPON == requestCode) {
            // 红包选择结果
            Serializable serializable = data == null ? null : data
                    .getSerializableExtra("couponlite");

            // A null intent, or any extra that is not a CouponLite, clears the coupon before the
            // labels and selection are refreshed.
            if (serializable instanceof CouponLite) {
                selectedCoupon = (CouponLite) serializable;
            } else {
                selectedCoupon = null;
            }
            refreshSelectedCoupon();
        }
	}


	@Override
	public void onClick(View v) {
		// Tapping the balance row flips the radio and recomputes the selection. When the radio
		// turns off, the method list is shown and moreView hidden. The deduction text is redrawn
		// last so it reflects the new radio state.
		if (v == balanceLayout) {
			boolean check = !balanceRadio.isChecked();
			balanceRadio.setChecked(check);

			updateMethodSelection();
			if (!check) {
				payMethodList.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.GONE);
			}
			updateBalanceText();
		} else if (v == otherLayout) {
			payMethodList.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.GONE);
		}
	}
}
