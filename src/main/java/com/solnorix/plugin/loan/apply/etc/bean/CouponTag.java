package com.solnorix.plugin.loan.apply.etc.bean;

/**
 * Reply of /app/repay/query-debit-card-home-coupon.
 */
public class CouponTag {
    public String detail;
    public String msg;
}
