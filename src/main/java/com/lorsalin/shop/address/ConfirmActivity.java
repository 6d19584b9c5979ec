/*
 * Confirmation screen where the winner of an order chooses delivery or resell and submits receiver
 * details. handleIntent takes the order and an optional shipping type from the extras. With a
 * shipping type the views are filled at once through initViews; otherwise ConfirmLoadTask is
 * started. Address values live in the map from LocalDataManager and are shown by the left
 * (delivery) and right (resell) AddrShowView. They are edited in AddrInfoEditActivity under
 * request code 100, after which the map is reread and every section refreshed. Both the button
 * state and the submit click depend on AddressFormFactory.buildPayload returning null for an
 * incomplete form.
 */
package com.lorsalin.shop.address;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.ui.activity.ComposeMessageActivity;
import com.ui.view.ExceptionView;
import com.ui.view.MessageDialog;
import com.ui.view.TabSelectView;
import com.util.BadgeHelper;
import com.util.BrowserHelper;
import com.util.ImageLoader;

import java.io.Serializable;
import java.util.Map;

public class ConfirmActivity extends BaseContentActivity implements View.OnClickListener {

    private TextView goodsName;
    private TextView luckyNumber;
    private ImageView goodsImage;
    TextView confirmButton;
    private EditText additionInput;
    ExceptionView exceptionView;
    View contentView;
    UserGoodsHistory orderInfo;
    OrderStatus orderStatus;
    // tab
    private TabSelectView tabSelect;
    View leftTab;
    View rightTab;
    // delivery
    private View priceFaq;
    // resell
    private View resellTips;
    private TextView priceValue;
    private ImageView tagImage;
    // address show
    private AddrShowView leftShow;
    private AddrShowView rightShow;
    private Map<String, Object> addrMap;
    private ConfirmLoadTask submitTask;
    int tabIndex = 0; // 0: delivery; 1: resell

    /**
     * Ignores a null payload. Otherwise it adds the remark text to the same map before sending it
     * for the order's ID, and hands that map to SaveCallback, remark included.
     */
    final void submitReceiverInfo(Map<String, Object> payload) {
        if (payload != null) {
            payload.put("remark", additionInput.getText().toString());
            UserInfoHelper.getInstance().updateReceiverInfo(this, String.valueOf(orderInfo.ownInfo.orderID), payload, new SaveCallback(this, payload));
        }
    }

    /**
     * The button roles are crossed. The ok slot is labelled cancel and only dismisses through
     * DismissClickListener. The cancel slot is labelled ok and runs SaveClickListener with the
     * payload, so changing a label or a listener alone would invert what the user confirms.
     */
    private void showConfirmDialog(final Map<String, Object> payload, int messageRes) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(messageRes);
        dialog.setOkTextRes(R.string.cancel);
        dialog.setCancelTextRes(R.string.ok);
        dialog.setOkListener(new DismissClickListener(this, dialog));
        dialog.setCancelListener(new SaveClickListener(this, payload, dialog));
        dialog.show();
    }

    /**
     * Hands the order to ReceiverInfoShowActivity and closes this screen. shipping_type and
     * is_resell are forwarded only when the payload holds them as Integer; is_resell 1 becomes
     * true and any other integer false. Status 5 is passed, so the show screen takes its status-5
     * branch.
     */
    final void openReceiverInfoShow(Map<String, Object> payload) {
        Intent intent = new Intent(this, ReceiverInfoShowActivity.class);
        intent.putExtra("order_id", String.valueOf(orderInfo.ownInfo.orderID));
        intent.putExtra("activity_id", orderInfo.activityInfo.id);
        if (payload != null) {
            Object type = payload.get("shipping_type");
            if (type instanceof Integer) {
                intent.putExtra("shipping_type", ((Integer) type).intValue());
            }
            Object resell = payload.get("is_resell");
            if (resell instanceof Integer) {
                intent.putExtra("is_resell", ((Integer) resell) == 1);
            }
        }
        intent.putExtra("goods_image", orderInfo.activityInfo.goods.cover);
        intent.putExtra("active_code", orderInfo.mActiveCode);
        intent.putExtra("info_status", 5);
        startActivity(intent);
        finish();
    }

    /**
     * Switches from the exception view to the content, then refreshes both address sections and
     * the button. orderStatus must already be set, because refreshLeftSection reads its shipping
     * type without a null check.
     */
    final void initViews() {
        exceptionView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        refreshLeftSection();
        refreshResellSection();
        refreshConfirmButton();

        if (orderInfo != null && orderInfo.activityInfo != null && orderInfo.activityInfo.goods != null) {
            ImageLoader.display(this, goodsImage, orderInfo.activityInfo.goods.cover);
            BadgeHelper.displayPriceTag(this, tagImage, orderInfo.activityInfo.price, orderInfo.activityInfo.unit, orderInfo.activityInfo.isResell);
            goodsName.setText(orderInfo.activityInfo.goods.name);
            luckyNumber.setText(String.format(getString(R.string.format_winner_number), orderInfo.activityInfo.luckyNumber));
        }
    }

    /**
     * Does nothing for orders that cannot be resold, leaving the right section as it was.
     * Otherwise it binds the resell fields and shows the low and high resell prices through the
     * resell_price_value format.
     */
    private void refreshResellSection() {
        if (orderInfo.activityInfo == null || !orderInfo.activityInfo.isResellable()) {
            return;
        }
        AddrField[] fields = AddressFormFactory.resellFields();
        rightShow.bindFields(fields, addrMap);
        // Reset price
        String format = getResources().getString(R.string.resell_price_value);
        priceValue.setText(String.format(format, orderInfo.activityInfo.resellPriceLow, orderInfo.activityInfo.resellPriceHeigh));

        // If the resell form is incomplete, show the resell tips instead of the address.
        Map<String, Object> payload = AddressFormFactory.toPayload(addrMap, fields, orderStatus.shippingType, true);
        if (payload != null) {
            resellTips.setVisibility(View.GONE);
            rightShow.setVisibility(View.VISIBLE);
        } else {
            resellTips.setVisibility(View.VISIBLE);
            rightShow.setVisibility(View.GONE);
        }
    }

    private void refreshLeftSection() {
        AddrField[] fields = AddressFormFactory.fieldsFor(orderStatus.shippingType);
        leftShow.bindFields(fields, addrMap);
    }

    /**
     * Without an order status the button is disabled and grey. Otherwise buildPayload is checked
     * for the current tab: resell when tabIndex is 1, delivery otherwise. The button is enabled
     * with the active colour only when that check succeeds, the same check onClick repeats before
     * submitting.
     */
    final void refreshConfirmButton() {
        if (orderStatus == null) {
            confirmButton.setEnabled(false);
            BadgeHelper.applyBackground(confirmButton, getResources().getDrawable(R.color.text_gray_color));
        } else {
            boolean ok = tabIndex == 1;
            Map<String, Object> form = AddressFormFactory.buildPayload(addrMap, orderStatus.shippingType, ok);
            if (form == null) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
            if (form != null) {
                BadgeHelper.applyBackground(confirmButton, getResources().getDrawable(R.color.btn_active_color));
            } else {
                BadgeHelper.applyBackground(confirmButton, getResources().getDrawable(R.color.text_gray_color));
            }
        }
    }

    /**
     * Cancels any earlier task before starting a new one, so repeated calls leave only the newest
     * task referenced.
     */
    final void startSubmitTask() {
        if (submitTask != null) {
            submitTask.cancel(true);
        }
        submitTask = new ConfirmLoadTask(this);
        submitTask.execute();
    }

    /**
     * Only sets the result: status 5 with the order and activity IDs. It does not finish the
     * activity, so the caller decides when to close.
     */
    final void setResultAndReturn() {
        Intent data = new Intent();
        data.putExtra("info_status", 5);
        data.putExtra("order_id", String.valueOf(orderInfo.ownInfo.orderID));
        data.putExtra("activity_id", orderInfo.activityInfo.id);
        setResult(RESULT_OK, data);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            Serializable info = intent.getSerializableExtra("order_info");
            if (info instanceof UserGoodsHistory) {
                orderInfo = (UserGoodsHistory) info;
            }
            // -1 marks a missing shipping type. orderStatus then stays null, which sends control
            // to startSubmitTask below instead of initViews.
            int shippingType = intent.getIntExtra("shipping_type", -1);
            if (shippingType != -1) {
                orderStatus = new OrderStatus();
                orderStatus.shippingType = shippingType;
            }
        }

        // Without an order nothing can be shown, and the return keeps the code below from
        // dereferencing it.
        if (orderInfo == null) {
            finish();
            return;
        }

        addrMap = LocalDataManager.getAddrMap(this);
        // tabSelect and the tab views are bound in setupContent, which must already have run. For
        // orders that cannot be resold, only the delivery tab background remains.
        if (orderInfo.activityInfo != null && orderInfo.activityInfo.isResellable()) {
            tabSelect.setVisibility(View.VISIBLE);
        } else { // hide select tab and show delivery bg
            tabSelect.setVisibility(View.GONE);
            leftTab.setVisibility(View.VISIBLE);
            rightTab.setVisibility(View.GONE);
        }

        if (orderStatus != null) {
            initViews();
        } else {
            startSubmitTask();
        }
    }

    @Override
    protected void setupContent() {
        setTitleText(getString(R.string.confirm_info));
        View content = View.inflate(this, R.layout.activity_address_confirm, null);

        goodsName = (TextView) content.findViewById(R.id.goods_name);
        luckyNumber = (TextView) content.findViewById(R.id.lucky_number);
        goodsImage = (ImageView) content.findViewById(R.id.goods_image);
        confirmButton = (TextView) content.findViewById(R.id.confirm_button);
        additionInput = (EditText) content.findViewById(R.id.addition_value);
        // Clicking the remark field opens ComposeMessageActivity with the current text under
        // request code 101, and the composed text is written back in onActivityResult.
        additionInput.setOnClickListener(this);
        tagImage = (ImageView) content.findViewById(R.id.tag_image);
        // Tab
        tabSelect = (TabSelectView) content.findViewById(R.id.tab_container);
        tabSelect.setTabs(new int[]{R.string.delivery, R.string.resell}, R.color.deposit_count_color, R.color.text_black_color);
        tabSelect.setOnItemSelectListener(new ShippingTypeListener(this));
        leftTab = content.findViewById(R.id.left_tab);
        rightTab = content.findViewById(R.id.right_tab);
        rightTab.setOnClickListener(this);
        // Delivery Tips
        priceFaq = content.findViewById(R.id.price_faq);
        priceFaq.setOnClickListener(this);
        // Resell Tips
        resellTips = content.findViewById(R.id.resell_tips_container);
        // Addr Show
        leftShow = (AddrShowView) content.findViewById(R.id.left_show);
        rightShow = (AddrShowView) content.findViewById(R.id.right_show);
        priceValue = (TextView) content.findViewById(R.id.price_value);

        contentView = content;

        addContent(content);
        // Added after the content; initViews later hides it and shows the content.
        exceptionView = new ExceptionView(this);
        exceptionView.setExceptionListener(new LoadStatusListener(this));
        addContent(exceptionView);
        leftShow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tabSelect.select(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns the composed remark, which is used only with RESULT_OK. Request 100
        // comes back from the address editor, which saved the map in onPause. The map is therefore
        // reloaded and every section refreshed, whatever the result code.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                String re = data.getStringExtra("compose_msg");
                additionInput.setText(re);
            }
        } else if (requestCode == 100) {
            addrMap = LocalDataManager.getAddrMap(this);
            refreshLeftSection();
            refreshResellSection();
            refreshConfirmButton();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            boolean ok = tabIndex == 1;
            int message = ok ? R.string.confirm_resell_message : R.string.confirm_receiver_message;
            // Repeats the refreshConfirmButton check, so an incomplete form only produces a toast.
            // orderStatus must be non-null here because it is read directly.
            Map<String, Object> form = AddressFormFactory.buildPayload(addrMap, orderStatus.shippingType, ok);
            if (form == null) {
                Toast.makeText(this, R.string.submit_address_empty, Toast.LENGTH_SHORT).show();
            } else {
                showConfirmDialog(form, message);
            }
        } else if (v == leftShow) {
            // Both address areas open the same editor for the order's shipping type: the left show
            // passes resell false and the right tab passes true. Both return under request code
            // 100.
            Intent intent = new Intent(this, AddrInfoEditActivity.class);
            intent.putExtra(AddrInfoEditActivity.extraShippingType, orderStatus.shippingType);
            intent.putExtra(AddrInfoEditActivity.extraIsResell, false);
            startActivityForResult(intent, 100);
        } else if (v == additionInput) {
            Intent intent = new Intent(this, ComposeMessageActivity.class);
            intent.putExtra("compose_msg", additionInput.getText().toString());
            startActivityForResult(intent, 101);
        } else if (v == rightTab) {
            Intent intent = new Intent(this, AddrInfoEditActivity.class);
            intent.putExtra(AddrInfoEditActivity.extraShippingType, orderStatus.shippingType);
            intent.putExtra(AddrInfoEditActivity.extraIsResell, true);
            startActivityForResult(intent, 100);
        } else if (v == priceFaq) {
            BrowserHelper.openInBrowser(this, "http://faq.shop.example/questions/");
        }
    }
}
