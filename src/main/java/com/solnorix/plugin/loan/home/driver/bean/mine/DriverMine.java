/*
 * Holder pairing one MineTopInfo with a list of DriverMineList entries.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

import java.util.List;

public class DriverMine {

    public MineTopInfo homeMineTop;
    public List<DriverMineList> extendList;
}
