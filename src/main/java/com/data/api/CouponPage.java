/*
 * Holds one page of coupon results with paging counters and a status. Both coupon lists start
 * empty rather than null.
 */
package com.data.api;

import com.data.model.CouponLite;

import java.util.ArrayList;
import java.util.List;

public class CouponPage {
    public int page;
    public int size;
    public int totalCount;
    public int currentPage;
    public int status;
    public List<CouponLite> coupons = new ArrayList<>();
    public List<CouponLite> usedCoupons = new ArrayList<>();
}
