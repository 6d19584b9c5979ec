package com.tallatix.pay;

import android.content.Intent;
import android.os.Bundle;

import com.data.model.Account;
import com.lorsalin.shop.TrackedActivity;

import java.util.List;

/**
 * 需要支付功能的Activity需要，继承
 */
public abstract class PayActivity extends TrackedActivity {

    /**
     * 支付分发器
     */
    private PayDispatcher dispatcher;
    /**
     * 回调接口
     */
    private PayCallback callback = new PayActivityCallback(this);

    /**
     * @param activityId 活动ID
     * @param realAmount 真实支付金额
     * @param quantity 数量
     * @param list 购买列表
     * @param payType 支付方式
     * @param account 当前用户
     * @param couple 优惠券
     * @param pkSize pk_size 参数，-1 表示不提交
     * @param subType 子支付类型
     * @param cardType 卡类型
     */
    protected void startPay(String activityId, long realAmount, long quantity, String list, int payType, Account account, int couple, int pkSize, int subType, String cardType) {
        PayOrder2 request = new PayOrder2();
        request.amount = realAmount;
        request.activityId = activityId;
        request.quantity = quantity;
        request.buyList=list;
        request.payType = payType;
        request.coupon = couple;
        request.pkSize = pkSize;
        request.subType = subType;
        request.cardType = cardType;
        request.channelName = cardType;
        // Records the pay type of the latest order on the activity.
        this.payType = payType;

        // dispatcher is created in onCreate, so startPay must not be called before onCreate.
        dispatcher.pay(request);
    }

    /**
     * @param activityId 活动ID
     * @param realAmount 真实支付金额
     * @param quantity 数量
     * @param buyList 购买列表
     * @param payType 支付方式
     * @param account 当前用户
     * @param couple 优惠券
     * @param subType 子支付类型
     * @param cardType 卡类型
     */
    protected void startPay(String activityId, long realAmount, long quantity, String buyList, int payType, Account account, int couple, int subType, String cardType) {
       // Passes a pkSize of -1 so that pk_size is left out of the submitted form.
       startPay(activityId, realAmount, quantity,buyList, payType, account, couple, -1,subType, cardType);
    }

    /**
     * 支付状态：1 初始化，2 等待或取消，3 已返回结果
     */
    int state;

    /**
     * Pay type of the most recent startPay call.
     */
    public int payType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that the payssion and prepay handlers see every result.
        dispatcher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载支付数据
     */
    protected void loadPayTypes() {
        RecordLoadTask task = new RecordLoadTask(this);
        task.execute();
    }

    /**
     * 当获取到支付数据
     * @param list
     */
    protected abstract void onPayTypesLoaded(List<PayType> list);

    /**
     *
     * @param payId
     * @param payType
     * @param amount 充值金额
     */
    protected abstract void onPayCharged(String payId, int payType, long amount);

    protected abstract void onPaySuccess(String payId, int payType);

    /**
     * 充值失败
     * @param payId
     * @param payType
     * @param message
     */
    protected abstract void onPayFailed(String payId, int payType, String message);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() creates the prepay handler here, so type 20 orders are routed to it from the
        // first pay.
        dispatcher = new PayDispatcher(this, callback);
        dispatcher.start();
        // 1 marks the initial state; the callbacks later move it to 2 or 3.
        state = 1;

    }


    @Override
    protected void onDestroy() {
        // Handlers are cancelled and reset before super.onDestroy, while the activity can still
        // dismiss its dialog.
        dispatcher.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatcher.onPermissionsResult(requestCode,permissions,grantResults);
    }

}
