package com.solnorix.plugin.loan.home.model;

/**
 * One entry of the customer-service popup.
 */
public class CustomerServiceInfo {
    public String icon;
    public String text;
    public String forwordUrl;
}
