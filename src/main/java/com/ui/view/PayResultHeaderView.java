/*
 * Header of the payment result screen. showResult picks failure, partial or full success from the
 * requested and paid counts, sets the image, texts and the second button's label, and stores both
 * counts. onClick reuses those stored counts to route the second button to the balance or the
 * purchase-history callback of the PayResultListener, logging an analytics event for each button.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

public class PayResultHeaderView extends LinearLayout implements View.OnClickListener{

    private ImageView resultImage;
    private TextView resultDesText;
    private Button buyOthersButton;
    private Button checkRecordButton;

    private TextView totalCountText;
    private TextView successBuyText;
    private View listTitleContainer;
    private PayResultListener resultListener;
    private long paidAmount;
    private long totalCount;

    /**
     * The listener is stored before inflation; a null listener makes every button click do
     * nothing.
     */
    public PayResultHeaderView(Context context, PayResultListener listener) {
        super(context);
        this.resultListener = listener;
        initView(context);
    }

    private void initViews(){
        resultImage = (ImageView) findViewById(R.id.result_img);
        resultDesText = (TextView)findViewById(R.id.result_des2);
        buyOthersButton = (Button)findViewById(R.id.buy_others);
        checkRecordButton = (Button)findViewById(R.id.check_record);

        totalCountText = (TextView) findViewById(R.id.buy_result_total_count);
        successBuyText = (TextView)findViewById(R.id.buy_result_successfully_buy);
        listTitleContainer = findViewById(R.id.list_title_container);

        buyOthersButton.setOnClickListener(this);
        checkRecordButton.setOnClickListener(this);
    }

    /**
     * Reveals the tip telling how many were actually bought; used only when fewer were paid than
     * requested.
     */
    private void showWantTips(long paidCount){
        TextView wantTextView = (TextView) findViewById(R.id.want_text);
        wantTextView.setVisibility(VISIBLE);
        wantTextView.setText(getResources().getString(R.string.goods_buy_result_tips_text, paidCount));
    }
    private void initView(Context context) {
        inflate(context, R.layout.pay_result_header_view, this);
        initViews();
    }

    public void showResult(int totalCount, long paidCount){
        this.totalCount = totalCount;
        this.paidAmount = paidCount;
            // 失败，购买数0
        if (paidCount <= 0) {
            successBuyText.setVisibility(View.GONE);
            resultImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_pay_failure));
            resultDesText.setText(R.string.buy_result_failed);
            checkRecordButton.setText(R.string.check_user_balance);
        } else {
            // 成功
            if (totalCount > paidCount){
                // 数量不够，显示 去查看您的余额
                checkRecordButton.setText(R.string.check_user_balance);
            }else {
                // 数量足够
                checkRecordButton.setText(R.string.check_user_buy_history);
            }
            resultDesText.setText(R.string.buy_result_wait);
            resultImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_pay_success));
            String txt = String.format(getResources().getString(R.string.buy_result_successfully_buy), paidCount);
            successBuyText.setVisibility(View.VISIBLE);
            // The success string is formatted first and then parsed as HTML, so markup in the
            // resource renders.
            successBuyText.setText(Html.fromHtml(txt));
            // Same test as the label choice above: e.g. totalCount 5 and paidCount 3 shows the tip
            // with 3, while paidCount 5 shows none.
            if (totalCount > paidCount){
                showWantTips(paidCount);
            }
        }

    }

    /**
     * Null or empty title hides the whole list title container; otherwise the text goes into
     * totalCountText.
     */
    public void setListTitle(CharSequence title){
        if (!TextUtils.isEmpty(title)){
            listTitleContainer.setVisibility(View.VISIBLE);
            totalCountText.setText(title);
        }else {
            listTitleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (resultListener != null){
            if (v == buyOthersButton){
                resultListener.onBuyOthersClick();
                // Tracked after the callback, whereas the other button tracks before it.
                AnalyticsTracker.trackBuyResultBackMain(getContext());
            }else if (v == checkRecordButton){
                if (resultListener != null){
                    // Mirrors showResult's label choice using the stored counts, so the callback
                    // matches the shown label; before any showResult call both counts are 0 and
                    // the balance path is taken.
                    if (paidAmount <= 0 || totalCount > paidAmount){
                        AnalyticsTracker.trackBuyResultGoBalance(getContext());
                        resultListener.onCheckBalanceClick();
                    }else {
                        AnalyticsTracker.trackBuyResultGoHistory(getContext());
                        resultListener.onCheckRecordClick();
                    }
                }

            }
        }
    }
}
