package com.solnorix.plugin.loan.apply.etc.bean;

/**
 * Reply of /app/loaner/query-debit-card-freeze-status.
 */
public class CardFreezeStatusInfo {
    public String text;
    public boolean feezeStatus;
}
