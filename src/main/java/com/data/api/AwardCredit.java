/*
 * Mutable holder that the pay calls fill with the awarded credit and the coupon id.
 */
package com.data.api;

public class AwardCredit {
  public int awardCredit;
  public int couponId;
}
