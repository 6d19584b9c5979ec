package com.tallatix.pay;

/**
 * 一次支付请求：由 PayActivity.startPay 填写，经 PayDispatcher 交给对应的处理类。
 */
public class PayOrder2 {

    /**
     * 支付金额
     */
    public long amount;

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 数量
     */
    public long quantity;

    /**
     * 购买列表
     */
    public String buyList;

    /**
     * 支付方式
     */
    public int payType;

    /**
     * 优惠券
     */
    public int coupon;

    /**
     * pk_size 参数，-1 表示不提交
     */
    public int pkSize;

    /**
     * 子支付类型
     */
    public int subType;

    /**
     * 卡类型
     */
    public String cardType;

    /**
     * 支付渠道名称
     */
    public String channelName;

    /**
     * 提交支付后服务端的返回 (ApiResponse)
     */
    public Object result;
}
