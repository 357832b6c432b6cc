/*
 * Parsed reply of the sign-apply request; the sign screen reads its mobile.
 */
package com.solnorix.plugin.loan.repay.sign.model;

/**
 * 用户还款签约信息
 */

public class SignInfo {

    public static final int NEED_SIGN = 1;

    /**
     * 1:需要签约
     **/
    public int isSms;

    // 绑定的手机号码
    public String mobile;
}
