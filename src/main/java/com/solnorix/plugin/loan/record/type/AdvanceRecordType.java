package com.solnorix.plugin.loan.record.type;

/**
 * Tabs of the loan-record page; getType() is the request's "type".
 */
public enum AdvanceRecordType {
    ALL(0), WAIT_REPAY(1), PAID_OFF(2);

    private final int type;

    AdvanceRecordType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
