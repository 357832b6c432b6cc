package com.solnorix.plugin.loan.repay.sign.model;

/**
 * 用户还款签约信息
 */

public class SignInfo {
    // 绑定的手机号码
    public String mobile;
}
