/*
 * Charge screen where a logged-in user picks a payment method and an amount, then starts a payment
 * through PayActivity's startPay. Once pay types arrive, showPayMethods builds two ViewSelectors
 * driven by PayMethodAdapter and AmountAdapter. Selecting a method reloads the amount list for its
 * type and toggles the amount views, and selecting an amount stores selectedAmount. The adapters
 * and listeners read and write this activity's package-private fields directly. Payment outcomes
 * come back through the onPay overrides, and sub-screen results come back through
 * onActivityResult, which may close the screen.
 */
package com.tallatix.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.ui.user.LoginActivity;
import com.ui.view.ItemViewAdapter;
import com.ui.view.ViewSelector;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends PayActivity {

    /**
     * Package-private so AmountAdapter can write the selected amount here and its converted value
     * into valueText.
     */
    TextView amountText;
    TextView valueText;
    private ViewSelector payTypeSelector;
    private ViewSelector amountSelector;
    private TextView notesText;
    private TextView exchangeText;
    private View amountTitle;
    private LinearLayout payMethodContainer;
    private Button chargeButton;
    private TipsLoadTask tipsTask;

    /**
     * Amounts offered for the current method's type; null or empty hides the amount section and
     * shows emptyHint.
     */
    int[] amounts;
    /**
     * Amount to charge. It is seeded from the KEY_CHARGE_AMOUNT extra, overwritten when
     * AmountAdapter binds a selected item, and reset to 0 when a method has no amounts.
     */
    int selectedAmount;
    /**
     * Position in payMethods of the current method; submitCharge ignores clicks while it is out of
     * range.
     */
    private int selectedMethodIndex;
    private TextView emptyHint;

    private final String pageName = ChargeActivity.class.getSimpleName();
    /**
     * Shared with PayMethodAdapter. It starts empty, and onActivityResult treats empty as "not
     * loaded yet".
     */
    List<PayType> payMethods = new ArrayList<>();

    private DecimalFormat priceFormat = new DecimalFormat("0.0");
    private View.OnClickListener chargeClickListener = new ChargeClickListener(this);
    private ItemViewAdapter amountAdapter = new AmountAdapter(this);
    private ItemViewAdapter payMethodAdapter = new PayMethodAdapter(this);

    /**
     * PayMethodAdapter calls this on a selection change. It clears the old PayType's flag, marks
     * the new one, and reloads amounts and visibility. An out-of-range index leaves method null,
     * so amounts keep their old value but the amount section is hidden. It uses amountSelector and
     * amountTitle, so showPayMethods must have run first.
     */
    void selectMethod(int index) {
        PayType method = null;
        if (payMethods != null && index >= 0 && index < payMethods.size()) {
            if (selectedMethodIndex >= 0 && selectedMethodIndex < payMethods.size())
                payMethods.get(selectedMethodIndex).setSelected(false);
            selectedMethodIndex = index;
            method = payMethods.get(index);
            method.setSelected(true);
        }
        loadAmounts(method);
        updateVisibility(method);
    }

    /**
     * Clears the container and inflates a fresh selector layout on each call, so repeated loads
     * replace the old views instead of adding to them. The pay-type grid starts at selIndex and
     * the amount grid starts at 0.
     */
    private void showPayMethods(int selIndex, List<PayType> payTypes) {
        this.payMethods = payTypes;
        this.selectedMethodIndex = selIndex;
        payMethodContainer.removeAllViews();
        View view = View.inflate(this, R.layout.view_pay_container, null);
        payMethodContainer.addView(view);
        payTypeSelector = (ViewSelector) view.findViewById(R.id.pay_type_selector);
        amountSelector = (ViewSelector) view.findViewById(R.id.pay_amount_selector);
        amountTitle = view.findViewById(R.id.pay_amount_title);
        payTypeSelector.setColCount(3);
        payTypeSelector.setSpacing(getResources().getDimensionPixelOffset(R.dimen.pay_type_item_margin_v),
                getResources().getDimensionPixelOffset(R.dimen.pay_type_item_margin_v));
        payTypeSelector.setAdapter(payMethodAdapter, selIndex);
        amountSelector.setColCount(3);
        amountSelector.setSpacing(getResources().getDimensionPixelOffset(R.dimen.pay_item_margin_v),
                getResources().getDimensionPixelOffset(R.dimen.pay_item_margin_h));
        amountSelector.setAdapter(amountAdapter, 0);
    }

    private void loadAmounts(PayType method) {
        if (method == null) {
            return;
        }
        amounts = CurrencyConfig.getAmounts(method.getType());
        // amounts is assigned first so that AmountAdapter.getCount sees the new method's list when
        // the adapter is attached.
        amountSelector.setAdapter(amountAdapter, 0);
        // With no amounts nothing can be selected, so the old amount is cleared; otherwise
        // selectedAmount keeps its value until an amount item is bound as selected.
        if (amounts == null || amounts.length == 0) {
            selectedAmount = 0;
        }
    }

    void submitCharge(Account account) {
        // If no valid method is chosen, for example before pay types have loaded, the click does
        // nothing.
        if (selectedMethodIndex >= 0 && selectedMethodIndex < payMethods.size()) {
            AnalyticsTracker.trackChargeAmount(this, selectedAmount);
            PayType method = payMethods.get(selectedMethodIndex);
            startPay(null, selectedAmount, 0L, null, method.getType(), account, 0, 0, null);
        }
    }

    /**
     * Returns the position of the first pay type matching the last-used method saved in AppPrefs,
     * or 0 if none match. For types 2, 5, 7 and a saved 5 it returns 1; for a saved 9 it returns
     * 0. For a non-empty list the result is always below its size.
     */
    private int findSelectedIndex(List<PayType> payTypes) {
        int index = 0;
        int size = payTypes.size();
        final int lastPayType = AppPrefs.getLastPayMethod(getBaseContext());
        for (int i = 0; i < size; ++i) {
            if (payTypes.get(i).getType() == lastPayType) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void checkLogin() {
        Account account = LocalDataManager.getAccount(this);
        if (account == null) {
            // A guest is sent to the login screen with request code 65281; onActivityResult closes
            // this screen unless login returns result 4081.
            startActivityForResult(new Intent(this, LoginActivity.class), 65281);
        }
    }

    /**
     * Shows either the amount section or the empty hint, never both.
     */
    private void updateVisibility(PayType method) {
        if (method == null || amounts == null || amounts.length == 0) {
            amountText.setVisibility(View.GONE);
            valueText.setVisibility(View.GONE);
            amountTitle.setVisibility(View.GONE);
            amountSelector.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
            return;
        }
        amountText.setVisibility(View.VISIBLE);
        valueText.setVisibility(View.VISIBLE);
        amountTitle.setVisibility(View.VISIBLE);
        amountSelector.setVisibility(View.VISIBLE);
        emptyHint.setVisibility(View.GONE);
    }

    /**
     * The title bar's share slot becomes a recharge-history button: its image is hidden, its text
     * is shown, and a click opens the pay history.
     */
    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.pay_charge_title);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));
        View rightButtion = findViewById(R.id.share);
        rightButtion.setVisibility(View.VISIBLE);
        View shareView = findViewById(R.id.share_image);
        shareView.setVisibility(View.GONE);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.recharge_history);
        rightButtion.setOnClickListener(new PayHistoryClickListener(this));
    }

    /**
     * Looks up this layout's views and fills in the currency hint texts. It must run after
     * setContentView and before anything touches amountText, valueText or emptyHint.
     */
    private void initViews() {
        exchangeText = (TextView) findViewById(R.id.exchange_text);
        exchangeText.setText(CurrencyConfig.getCurrencyHint());
        notesText = (TextView) findViewById(R.id.text_notes);
        notesText.setText(String.format(getResources().getString(R.string.charge_explain_text), CurrencyConfig.getCurrencyHint()));
        payMethodContainer = (LinearLayout) findViewById(R.id.pay_method_list_view);
        chargeButton = (Button) findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(chargeClickListener);
        emptyHint = (TextView) findViewById(R.id.text1);
        valueText = (TextView) findViewById(R.id.text2);
        amountText = (TextView) findViewById(R.id.text3);
    }

    private void loadTips() {
        // Any running tips task is cancelled first; a cancelled AsyncTask skips onPostExecute, so
        // an older result cannot overwrite the banner.
        this.cancelTips();
        tipsTask = new TipsLoadTask(this);
        tipsTask.execute();
    }

    private void cancelTips() {
        if (tipsTask != null) {
            tipsTask.cancel(true);
        }
    }

    @Override
    protected void onPaySuccess(String payId, int payType) {
    }

    @Override
    protected void onPayCharged(String payId, int payType, long amount) {
        AnalyticsTracker.trackAppsFlyerPurchase(getApplicationContext(), amount, "charge", PayDispatcher.getChannelName(payType));
        AnalyticsTracker.trackChargePayAliSuccess(ChargeActivity.this);
        // Divides amount by the exchange rate and truncates to int for this metric: 15 at a rate
        // of 1.5 gives 10.
        AnalyticsTracker.trackChargeAliPrice(ChargeActivity.this, (int) (amount / CurrencyConfig.getExchangeRate()));
        UserInfoHelper.getInstance().updateUserInfoFromRemote(this);
        Toast.makeText(ChargeActivity.this, R.string.label_charge_succeed, Toast.LENGTH_LONG).show();
        // Hands result code 61681 back to the opener and closes the screen.
        setResult(61681);
        finish();
    }

    @Override
    protected void onPayFailed(String payId, int payType, String errorMessage) {
        // The toast text is the localized failure label, followed by ":" and the error text when
        // there is one.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.label_charge_failed));
        if (!TextUtils.isEmpty(errorMessage)) {
            builder.append(":").append(errorMessage);
        }
        Toast.makeText(ChargeActivity.this, builder, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPayTypesLoaded(List<PayType> payTypes) {
        int selIndex = 0;
        // A null or empty list only shows a toast; the selectors are never built, so submitCharge
        // finds no method and ignores clicks.
        if (payTypes == null || payTypes.isEmpty()) {
            Toast.makeText(this, R.string.get_pay_method_fail, Toast.LENGTH_SHORT).show();
        } else {
            selIndex = findSelectedIndex(payTypes);
            Logger.debug("ChargeActivity", "last selected method index is : " + selIndex);
            showPayMethods(selIndex <= payTypes.size() ? selIndex : 0, payTypes);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 241 with result 255 closes the screen, and the login request 65281 closes it on
        // any result other than 4081.
        if (241 == requestCode && resultCode == 255) {
            finish();
        } else if (requestCode == 65281 && resultCode != 4081) {
            finish();
        } else {
            // Any other result reloads pay types if none have arrived yet, then passes on to
            // PayActivity's handling.
            if(payMethods.isEmpty()) {
                loadPayTypes();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pay types are requested before the layout is set; onPayTypesLoaded uses
        // payMethodContainer, which initViews assigns below.
        loadPayTypes();
        setContentView(R.layout.pay_activity_charge);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initTitleBar();
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Amount preselected by the caller, or 0 when the extra is absent.
            selectedAmount = intent.getIntExtra("KEY_CHARGE_AMOUNT", 0);
        }
        checkLogin();
        // loadTips runs after initViews because its result shows or hides views in this layout.
        loadTips();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These calls pair with the onPageStart and onResume tracking calls in onResume, using the
        // same pageName.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        AnalyticsTracker.trackChargeActivityOpen(this);
    }
}
