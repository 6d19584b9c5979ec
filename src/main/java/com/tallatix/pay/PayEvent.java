package com.tallatix.pay;

/**
 * 支付返回后的事件信息
 */
public class PayEvent {

  /**
   * 支付方式
   */
  public int payType;

  /**
   * 支付状态
   */
  public int status;

  /**
   * 充值金额
   */
  public long amount;

  /**
   * 支付订单Id
   */
  public String payId;

  /**
   * 支付失败的错误信息
   */
  public String message;
}
