package com.solnorix.plugin.loan.apply.result.success.model;

public class SuccessCoupon {
    public static final int COUPON_TYPE_INTEREST_FREE = 20;// 利息减免券
    public static final int COUPON_TYPE_CASH = 30;// 现金券
    public static final int COUPON_TYPE_INTEREST = 40;// 利息券

    //    整形，券类型 20：利息减免券 30：现金券 40：利息券
    public int couponType;

    //    字符串，左侧标签展示内容
    public String leftContent;
    //    字符串，右侧优惠券标题
    public String rightTitle;
    //    字符串，右侧优惠券内容
    public String rightContent;
}
