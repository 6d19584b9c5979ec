package com.tallatix.pay;

import android.app.Activity;
import android.content.Intent;

import com.tallatix.pay.lanrevan.LanreVanHandler;
import com.tallatix.pay.lanrevan.PayChannelMapper;
import com.tallatix.pay.card.CardPayHandler;
import com.tallatix.pay.charge.ChargeUrlHandler;
import com.tallatix.pay.coda.CodaPayHandler;
import com.tallatix.pay.main.MainPayHandler;
import com.tallatix.pay.mimo.MimoPayHandler;
import com.tallatix.pay.payssion.PayssionHandler;
import com.tallatix.pay.prepay.PrepayHandler;

/**
 * 支付分发器
 * @attention 支付界面Activity在创建时，应调用 {@link #start()} 方法，
 * 在 Activity 退出时，应调用 {@link #onDestroy()} 方法退出。
 * 在该Activity接收到{@link android.app.Activity#onActivityResult(int, int, Intent)}
 * 时可以调用 {@link #onActivityResult(int, int, Intent)}
 * 对返回结果进行处理。
 */
public class PayDispatcher {
    // 支付界面Activity
    private Activity activity;
    // 支付回调
    private PayCallback callback;

    // 以下为实现各种支付类型处理时需要的子类
    /**
     * 通用处理类
     */
    private ChargeUrlHandler defaultHandler;
    /**
     * 充值卡支付
     */
    private CardPayHandler mobileHandler;
    /**
     * Payssion支付
     */
    private PayssionHandler payssionHandler;
    /**
     * BluePay支付
     */
    private LanreVanHandler smsHandler;
    /**
     * 类型9的支付
     */
    private MainPayHandler mainHandler;

    /**
     * 预支付处理
     */
    private PrepayHandler prepayHandler;

    /**
     * Mimo支付
     */
    private MimoPayHandler mimoHandler;

    /**
     * Coda
     */
    private CodaPayHandler codaHandler;


    /**
     * Only stores the activity and callback. Handlers are created on first use in pickHandler and
     * reused afterwards.
     */
    public PayDispatcher(Activity activity, PayCallback callback) {

        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Must run before pay(). Until then prepayHandler is null, and type 20 falls through to the
     * later checks.
     */
    public void start() {
        prepayHandler = new PrepayHandler(activity, callback);
        prepayHandler.init();
    }

    /**
     * 处理onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both handlers, so each must ignore request codes it did not
        // start.
        if (payssionHandler != null) {
            payssionHandler.handleActivityResult(requestCode, resultCode, data);
        }

        if(prepayHandler != null){
            prepayHandler.handleActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Only the LanreVan handler receives permission results, and only after a pay call has created
     * it.
     */
    public void onPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        if(smsHandler!=null){
            smsHandler.onPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * 处理支付
     *
     * @param request
     */
    public void pay(PayOrder2 request) {

        // pickHandler always returns a handler, falling back to ChargeUrlHandler.
        BasePayHelper handler = pickHandler(request);
        handler.handleResult(request);
    }

    /**
     * 获取支付渠道
     *
     * @param payType
     * @return
     */
    public static String getChannelName(int payType) {
        // The order of checks matters: type 19 is tested before the ATM and lanrevan checks, so it
        // is always "coda_sms". An unmatched type yields its number as text.
        String channel;
        if (payType == 19) {
            channel = "coda_sms";
        } else if (MimoPayHandler.isAtmPayType(payType)) {
            channel = "mimo_bca";
        } else if (payType == 9 || payType == 13 || payType == 12 || payType == 15 || payType == 16) {
            channel = "lanrevan_" + payType;
        } else if (PayType.isCardChannel(payType)) {
            channel = "prepay";
        } else if (PayssionHandler.supportsPayType(payType, 0)) {
            channel = "payssion_" + payType;
        } else {
            channel = String.valueOf(payType);
        }
        return channel;
    }

    /**
     * The first match wins, so order decides routing. needsCharge is checked before the card
     * channel and type 9, so a type 4 or 9 order that it accepts goes to LanreVanHandler. Each
     * handler is created once and kept, so its state carries across pay calls.
     */
    private BasePayHelper pickHandler(PayOrder2 request) {
        BasePayHelper handler;
        if (request.payType == 20 && prepayHandler != null) {//类型20由预支付处理
            handler = prepayHandler;
        } else if (request.payType == 19) {
            if (codaHandler == null) {
                codaHandler = new CodaPayHandler(activity, callback);
            }
            handler = codaHandler;
        } else if (MimoPayHandler.isAtmPayType(request.payType)) {
            if (mimoHandler == null) {
                mimoHandler = new MimoPayHandler(activity, callback);
            }
            handler = mimoHandler;
        } else if (PayChannelMapper.needsCharge(request)) {
            if (smsHandler == null) {
                smsHandler = new LanreVanHandler(activity, callback);
            }
            handler = smsHandler;
        } else if (PayType.isCardChannel(request.payType)) {
            if (mobileHandler == null) {
                mobileHandler = new CardPayHandler(activity, callback);
            }
            handler = mobileHandler;
        } else if (request.payType == 9) {
            if (mainHandler == null) {
                mainHandler = new MainPayHandler(activity, callback);
            }
            handler = mainHandler;
        }
        else if (PayssionHandler.supportsPayType(request.payType, request.subType)) {
            if (payssionHandler == null) {
                payssionHandler = new PayssionHandler(activity, callback);
            }
            handler = payssionHandler;
        } else {
            if (defaultHandler == null) {
                defaultHandler = new ChargeUrlHandler(activity, callback);
            }
            handler = defaultHandler;
        }
        return handler;
    }


    /**
     * Cancels the payssion payment and the card prepay, then resets the default, main and prepay
     * handlers. Handlers that were never created are skipped.
     */
    public void onDestroy() {

        if (payssionHandler != null) {
            payssionHandler.cancelPayment();
        }
        if (mobileHandler != null) {
            mobileHandler.cancelPrepay();
        }

        if (defaultHandler != null) {
            defaultHandler.reset();
        }

        if (mainHandler != null) {
            mainHandler.reset();
        }

        if (prepayHandler != null) {
            prepayHandler.reset();
        }
    }


}
