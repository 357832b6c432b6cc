package com.solnorix.plugin.loan.apply.auth.model;

/**
 * Real name known to the wallet (/app/user/query-user-real-name).
 */
public class WalletAuthInfo {
    public String authName;
    public String authId;
    public boolean hadAuth;
}
