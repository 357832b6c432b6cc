/*
 * Plain data holder of four public string fields with no logic.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

public class Credits {

    public String type;
    public String topTitle;
    public String availableAmount;
    public String detailTitle;
}
