package com.solnorix.plugin.loan.apply.auth.model;

/**
 * Reply of /app/user/check-user-account-status.
 */
public class CheckUserAccountStatusRouter {
    public String forwardUrl;
    public boolean realNamePopTag;
}
