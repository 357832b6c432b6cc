/*
 * Holder of four public string fields, listed by DriverMineList and MineTopInfo.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

public class MineItem {

    public String title;
    public String detailTitle;
    public String jumpUrl;
    public String color;
}
