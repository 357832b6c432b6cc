/*
 * Holder of five public string fields with no logic.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

public class RepayFailTips {

    public String text;
    public String buttonText;
    public String forwardType;
    public String forwordUrl;
    public String icon;
}
