package com.solnorix.plugin.loan.repay.model;

/**
 * Page to open for a rollover or an early repayment.
 */
public class RepayPageInfo {
    public String forwardUrl;
}
