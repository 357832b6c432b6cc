package com.solnorix.plugin.loan.record.model;

/**
 * One row of /app/repay/all/query-history-repay-list.
 */
public class RepayRecordItem {
    public String billTitle;
    public String repaidAmount;
    public long repaidDate;
    public String statusDesc;
}
