/*
 * Response of the deal-info query: refresh() reads the code, page URL and optional button text.
 */
package com.solnorix.plugin.loan.agreement.model;

public class DealInfo2 {

    public String dealCode;
    public String dealUrl;
    public String buttonContent;
}
