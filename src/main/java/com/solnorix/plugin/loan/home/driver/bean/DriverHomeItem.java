package com.solnorix.plugin.loan.home.driver.bean;

/**
 * One section of the driver run-home page; content and extContent are JSON texts of the section.
 */
public class DriverHomeItem {
    public String frameType;
    public String content;
    public String extContent;
}
