/*
 * Plain holder of an application's status and result texts, contact phone and content.
 */
package com.solnorix.plugin.loan.apply.status.model;

public class ApplyStatus {
    public String statusDesc;
    public String resultDesc;
    public String contactPhone;
    public String content;
}
