package com.solnorix.plugin.loan.home.driver.bean;

import java.util.List;

/**
 * Sections of the driver run-home page.
 */
public class DriverHomeList {
    public List<DriverHomeItem> items;
}
