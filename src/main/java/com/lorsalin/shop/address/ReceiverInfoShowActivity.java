/*
 * Read-only page showing an order's receiver details and delivery progress. onCreate inflates the
 * layout and bindViews wires the widgets and fixed HTML tips. readIntent gathers the order ID,
 * activity ID, status, image, active code, shipping type and resell flag, loads the address map
 * and calls applyStatus. applyStatus picks the status texts and visible sections, binds the
 * address rows and fills the shipping block. ReceiverInfoLoadTask is started when no shipping type
 * is supplied, finish reports the order back to the caller, and page starts and ends go to
 * MobclickAgent on resume and pause.
 */
package com.lorsalin.shop.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.Shipping;
import com.data.model.UserGoodsHistory;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageLoader;
import com.util.StringUtil;

import java.util.Map;

public class ReceiverInfoShowActivity extends TrackedActivity {

    private final static String TAG = ReceiverInfoShowActivity.class.getSimpleName();

    private TextView titleView;
    private View backButton;

    private TextView statusTitle;
    private TextView statusSubtitle;
    // Submit tips
    private View submitTips;
    private TextView submitTipsContent;
    // Addr show
    private AddrShowView addrShow;
    // Shipping container
    private View shippingContainer;
    private ImageView goodsImage;
    private TextView express;
    private TextView expressNum;
    private ImageView arrow;
    // tag icon
    private View tagIcon;
    // tips
    private View specialTipsContainer;
    private TextView specialTipsContent;
    private View tipsContainer;
    private TextView receiverShippingTips;
    private TextView noteTips;

    private int activeCode;
    /**
     * Defaults to 4 when the intent has no info_status. showStatus has no branch for 4, so only
     * the tag icon is updated.
     */
    private int infoStatus;
    private String goodsImageUrl;
    String orderId, activityId;
    OrderStatus orderStatus;
    /**
     * Passed by applyStatus to bindShipping, which treats null as having no carrier data.
     */
    Shipping shipping;
    int shippingType;
    boolean isResell;
    Map<String, Object> addrMap;
    private ReceiverInfoLoadTask loadTask;

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.receiver_title);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new CloseClickListener(this));

        statusTitle = (TextView) findViewById(R.id.status_title);
        statusSubtitle = (TextView) findViewById(R.id.status_subtitle);
        // Submit tips
        submitTips = findViewById(R.id.submit_tips);
        submitTipsContent = (TextView) findViewById(R.id.submit_tips_content);
        submitTipsContent.setText(Html.fromHtml(getString(R.string.receive_tips_content)));
        // Addr show
        addrShow = (AddrShowView) findViewById(R.id.addr_show);
        addrShow.setResellArrowVisible(false);

        // Shipping container
        shippingContainer = findViewById(R.id.shipping_container);
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        express = (TextView) findViewById(R.id.express);
        expressNum = (TextView) findViewById(R.id.express_num);
        arrow = (ImageView) findViewById(R.id.arrow);
        shippingContainer.setOnClickListener(new NoOpClickListener(this));

        // Tag icon
        tagIcon = findViewById(R.id.tag_icon);
        // Tips
        tipsContainer = findViewById(R.id.tips_container);
        receiverShippingTips = (TextView) findViewById(R.id.receiver_shipping_tips);
        receiverShippingTips.setText(Html.fromHtml(getString(R.string.receive_shipping_tips)));
        noteTips = (TextView) findViewById(R.id.note_tips);
        noteTips.setText(Html.fromHtml(getString(R.string.receive_tips_detail)));
        specialTipsContainer = findViewById(R.id.special_tips_container);
        specialTipsContent = (TextView) findViewById(R.id.special_tips_content);
    }

    /**
     * Chooses texts and section visibility from the status code. The exact values 11, 12 and 13
     * are tested before the range check, so they keep their own texts. Any other status of 7 or
     * more, for example 9, takes the general branch: shipping types 1, 2 and 3 get title 4 and all
     * others title 3. Statuses 6 and 5 have their own branches, and a status below 5 changes no
     * texts or sections.
     */
    private void showStatus(int status) {
        if (status == 11) {
            statusTitle.setText(getString(R.string.receive_status_title_1));
            statusSubtitle.setText(getString(R.string.receive_status_subtitle_1));
            shippingContainer.setVisibility(View.GONE);
            specialTipsContainer.setVisibility(View.GONE);
            submitTips.setVisibility(View.VISIBLE);
        } else if (status == 12) {
            statusTitle.setText(getString(R.string.receive_status_title_12));
            statusSubtitle.setText(getString(R.string.receive_status_subtitle_12));
            submitTips.setVisibility(View.GONE);
            shippingContainer.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
            specialTipsContainer.setVisibility(View.GONE);
        } else if (status == 13) {
            statusTitle.setText(R.string.receive_status_title_13);
            statusSubtitle.setText(getString(R.string.receive_status_subtitle_4));
            submitTips.setVisibility(View.GONE);
            shippingContainer.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.GONE);
            specialTipsContainer.setVisibility(View.GONE);
        } else if (status >= 7) {
            if (shippingType == 2 || shippingType == 1 || shippingType == 3) {
                statusTitle.setText(R.string.receive_status_title_4);
                statusSubtitle.setText(getString(R.string.receive_status_subtitle_4));
            } else {
                statusTitle.setText(getString(R.string.receive_status_title_3));
                statusSubtitle.setText(getString(R.string.receive_status_subtitle_3));
            }

            submitTips.setVisibility(View.GONE);
            shippingContainer.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.GONE);
            specialTipsContainer.setVisibility(View.GONE);
        } else if (status == 6) {
            statusTitle.setText(getString(R.string.receive_status_title_2));
            statusSubtitle.setText(getString(R.string.receive_status_subtitle_2));
            submitTips.setVisibility(View.GONE);
            shippingContainer.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
            specialTipsContainer.setVisibility(View.GONE);
        } else if (status == 5) {
            // For status 5 the shipping type decides. Types 2 and 3 show the shipping block plus a
            // special HTML tip, and type 1 shows the shipping block without a tip. Any other type,
            // including -1, hides shipping and shows the submit tips.
            if (shippingType == 2) { // QQ tips
                statusTitle.setText(getString(R.string.receive_status_title_1));
                statusSubtitle.setText(getString(R.string.receive_status_subtitle_4));
                shippingContainer.setVisibility(View.VISIBLE);
                specialTipsContainer.setVisibility(View.VISIBLE);
                specialTipsContent.setText(Html.fromHtml(getString(R.string.receive_special_tips_qq)));
                submitTips.setVisibility(View.GONE);
            } else if (shippingType == 3) { // credit tips
                statusTitle.setText(R.string.receive_status_title_5);
                statusSubtitle.setText(R.string.receive_status_subtitle_5);
                shippingContainer.setVisibility(View.VISIBLE);
                specialTipsContainer.setVisibility(View.VISIBLE);
                specialTipsContent.setText(Html.fromHtml(getString(R.string.receive_special_tips_credit)));
                submitTips.setVisibility(View.GONE);
            } else if (shippingType == 1) {
                statusTitle.setText(getString(R.string.receive_status_title_1));
                statusSubtitle.setText(getString(R.string.receive_status_subtitle_4));
                shippingContainer.setVisibility(View.VISIBLE);
                specialTipsContainer.setVisibility(View.GONE);
                submitTips.setVisibility(View.GONE);
            } else {
                statusTitle.setText(getString(R.string.receive_status_title_1));
                statusSubtitle.setText(getString(R.string.receive_status_subtitle_1));
                shippingContainer.setVisibility(View.GONE);
                specialTipsContainer.setVisibility(View.GONE);
                submitTips.setVisibility(View.VISIBLE);
            }
            // Every status-5 case hides the general tips container.
            tipsContainer.setVisibility(View.GONE);
        }

        if (activeCode == -1) {
            if (orderStatus != null && orderStatus.showId == 0) {
                tagIcon.setVisibility(View.GONE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
        } else {
            if (UserGoodsHistory.canShow(activeCode)) {
                tagIcon.setVisibility(View.GONE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the three bindings in order, using the fields shippingType and shipping rather than
     * parameters. addrMap must already be loaded because bindAddress reads it; readIntent loads it
     * just before calling this.
     */
    final void applyStatus(int status, boolean isResell) {
        showStatus(status);
        bindAddress(shippingType, isResell);
        bindShipping(shipping);
    }

    /**
     * Reads the extras with defaults: status 4, active code -1, shipping type -1 and resell false.
     * A shipping type of -1 means it was not passed. The load task is then started when both IDs
     * are present; otherwise finish is called. In either case the method carries on and applies
     * the status with shipping type -1, so status 5, for example, shows the submit tips.
     */
    private void readIntent(Intent intent) {
        if (intent == null) {
            finish();
        }
        orderId = intent.getStringExtra("order_id");
        activityId = intent.getStringExtra("activity_id");
        infoStatus = intent.getIntExtra("info_status", 4);
        goodsImageUrl = intent.getStringExtra("goods_image");
        activeCode = intent.getIntExtra("active_code", -1);
        shippingType = intent.getIntExtra("shipping_type", -1);
        isResell = intent.getBooleanExtra("is_resell", false);

        if (shippingType == -1) {
            if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(orderId)) {
                loadOrderInfo();
            } else {
                finish();
            }
        }

        addrMap = LocalDataManager.getAddrMap(this);
        applyStatus(infoStatus, isResell);
    }

    private void loadOrderInfo() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new ReceiverInfoLoadTask(this);
        loadTask.execute();
    }

    /**
     * A resell order always shows the resell fields, whatever the type; otherwise the fields come
     * from fieldsFor with the given type.
     */
    private void bindAddress(int type, boolean isResell) {
        AddrField[] fields;
        if (isResell) {
            fields = AddressFormFactory.resellFields();
            addrShow.bindFields(fields, addrMap);
        } else {
            fields = AddressFormFactory.fieldsFor(type);
            addrShow.bindFields(fields, addrMap);
        }
    }

    /**
     * A missing carrier name or tracking number falls back to the app name, so each line always
     * has text. Both values go through their format strings and are rendered as HTML. The goods
     * image uses the URL from the intent, or the default icon when that URL is empty.
     */
    public void bindShipping(Shipping shipping) {
        String format = getString(R.string.receiver_shipping_express_format);
        String expressValue = shipping != null && !StringUtil.isEmptyOrNull(shipping.express)
                ? shipping.express : getString(R.string.app_name);
        String value = String.format(format, expressValue);
        express.setText(Html.fromHtml(value));
        String numFormat = getString(R.string.receiver_shipping_express_num_format);
        String expressNumValue = shipping != null && !StringUtil.isEmptyOrNull(shipping.expressNum)
                ? shipping.expressNum : getString(R.string.app_name);
        value = String.format(numFormat, expressNumValue);
        expressNum.setText(Html.fromHtml(value));

        if (!TextUtils.isEmpty(goodsImageUrl)) {
            ImageLoader.display(this, goodsImage, goodsImageUrl);
        } else {
            goodsImage.setImageDrawable(getResources().getDrawable(R.drawable.goods_default_icon));
        }

        if (shipping != null && !TextUtils.isEmpty(shipping.express) && !TextUtils.isEmpty(shipping.expressNum)) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Overridden so every exit, including the finish calls in readIntent, sets a result. It is
     * RESULT_OK with status, order ID and activity ID when an order ID is known, otherwise
     * RESULT_CANCELED with no data.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(orderId)) {
            Intent data = new Intent();
            data.putExtra("info_status", infoStatus);
            data.putExtra("order_id", orderId);
            data.putExtra("activity_id", activityId);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, null);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_info_show);
        bindViews();
        readIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and session pause are reported under the class name as the page tag, pairing
        // with the calls in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
