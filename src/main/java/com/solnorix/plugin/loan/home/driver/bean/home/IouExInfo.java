package com.solnorix.plugin.loan.home.driver.bean.home;

import java.util.List;

/**
 * Extra data of the credit section: amount text, status buttons and whether it is frozen.
 */
public class IouExInfo {
    public String amount;
    public List<ButtonInfo> buttons;
    public boolean frozen;
}
