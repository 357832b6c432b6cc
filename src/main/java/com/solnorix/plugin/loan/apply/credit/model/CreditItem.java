/*
 * Holds one credit row's data as LoanCreditAdapter reads it. Each of the three int flags counts as
 * true only when it equals exactly 1, so 0 and every other value count as false.
 */
package com.solnorix.plugin.loan.apply.credit.model;

public class CreditItem {
    public int status;
    public String fillButtonForwardUrl;
    public String content;
    public String iconUrl;
    public String fillButtonContent;
    public String userButtonForwardUrl;
    public String useButtonContent;
    public String statusDesc;
    public String title;
    public String loanAuditing;
    public int fillButtonShow;
    public int useButtonShow;

    public boolean isStatusActive() {
        return status == 1;
    }

    public boolean isUseButtonShown() {
        return useButtonShow == 1;
    }

    public boolean isFillButtonShown() {
        return fillButtonShow == 1;
    }
}
