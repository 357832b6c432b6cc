package com.solnorix.plugin.loan.repay.type;

/**
 * Status of one installment, as the server names it.
 */
public enum RepayStatus {
    UNREPAY, REPAYING, PAID, OVERDUE, BAD, ROLLOVER
}
