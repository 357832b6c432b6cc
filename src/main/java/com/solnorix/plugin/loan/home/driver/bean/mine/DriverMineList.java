/*
 * Holder pairing a type string with a list of MineItem entries.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

import java.util.List;

public class DriverMineList {

    public String type;
    public List<MineItem> content;
}
