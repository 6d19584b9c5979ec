package com.tallatix.pay;

/**
 * 支付状态监听，用于监听一次支付请求的开始、成功、失败和取消。
 */
public interface PayListener {

    /**
     * 支付成功
     * @param orderId 支付Id
     * @param request 支付请求
     */
    public void onPaySuccess(String orderId, PayOrder2 request);

    /**
     * 支付失败处理
     * @param orderId 支付Id
     * @param request 支付请求
     */
    public void onPayFailed(String orderId, PayOrder2 request);

    /**
     * 支付开始
     */
    public void onPayStart();

    /**
     * 支付被取消
     * @param orderId 支付Id
     * @param request 支付请求
     */
    public void onPayCancelled(String orderId, PayOrder2 request);
}
