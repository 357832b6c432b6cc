/*
 * Plain holder of public, mutable fields for one repayment entry, with no logic or checks of its
 * own.
 */
package com.solnorix.plugin.loan.home.tab.repay.model;

public class RepayItem {

    public double amount;
    public String amountStr;
    public String title;
    public String amountTitle;
    public String url;
    public String detailTitle;
    public String repayDate;
    public String status;
    public String billUrl;

}
