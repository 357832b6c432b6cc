package com.solnorix.plugin.loan.agreement.model;

/**
 * Agreement index response data
 */

public class AgreementIndex {
    /**
     * LoanRouter routes to this URL after the deal is accepted.
     */
    public String indexUrl;
}
