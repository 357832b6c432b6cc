package com.solnorix.plugin.loan.apply.fourelements.model;

/**
 * Carried as JSON in the message of a SYNC_LOAN failure.
 */
public class SyncLoanInfo {
    public String errorMsg;
    public String appAccountId;
}
