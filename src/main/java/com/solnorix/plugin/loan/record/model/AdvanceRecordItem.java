package com.solnorix.plugin.loan.record.model;

/**
 * One row of /app/pay/loan-project-list.
 */
public class AdvanceRecordItem {
    public String goodsDescription;
    public long submitDate;
    public String submitAmount;
    public String statusDesc;
    public int term;
    public int currentTerm;
    public Status status;

    /**
     * A status the list does not know (or none) reads as null from Gson: it shows as UNKNOWN.
     */
    public Status getStatus() {
        return status == null ? Status.UNKNOWN : status;
    }

    public enum Status {
        ISSUE_IN, CONTRACT_SIGNED, PROJECT_CHECK_WAIT_AUTO, PROJECT_CHECK_WAIT_MANUAL, REPAY_IN,
        FINISH_NORMAL, REPAY_NORMAL, UNKNOWN
    }
}
