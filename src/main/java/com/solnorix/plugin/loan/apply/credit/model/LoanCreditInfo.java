/*
 * Holds a credit summary made of two named limits plus a list of CreditItem rows. Gson maps the
 * four limit fields from the differently named JSON keys in SerializedName, and every other field
 * by its own name. The two int flags count as set only when they equal 1.
 */
package com.solnorix.plugin.loan.apply.credit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoanCreditInfo {
    @SerializedName("driverLoanDesc")
    public String cashAmountName;
    @SerializedName("driverLoanCreditLimit")
    public double cashAmount;
    @SerializedName("whiteBarDesc")
    public String creditAmountName;
    @SerializedName("whiteBarCreditLimit")
    public double creditAmount;

    public List<CreditItem> items;

    public String failDesc;
    public String content;
    public String title;
    public int onlyShowContent;
    public int openAllButtonShow;
    public String openAllButtonContent;

    public boolean needSupplement() {
        return openAllButtonShow == 1;
    }

    public boolean isOnlyShowContent() {
        return onlyShowContent == 1;
    }

}
