package com.solnorix.plugin.loan.bankcard.bindpaycard;

/**
 * Reply of /app/user/bind-cards: the next step, if any.
 */
public class BindCardResult {
    public String forwardUrl;
}
