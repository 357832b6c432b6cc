package com.solnorix.plugin.loan.apply.etc.bean;

/**
 * Reply of /app/repay/query-debit-card-home-amount: the state of the ETC debit card and what is
 * billed and owed. status: UNCHARGE_BILL, UNREPAY, OVERDUE, BAD, PAID or LOAN_PAID.
 */
public class EtcHomeInfo {
    public String status;
    public String unBillAmount;
    public String unRepayAmount;
    public String payNearLine;

    public String getPayNearLine() {
        return payNearLine;
    }
}
