package com.solnorix.plugin.loan.repay.model;

import com.solnorix.plugin.loan.repay.type.RepayStatus;

import java.math.BigDecimal;

/**
 * One installment of an order.
 */
public class InstallmentInfo {
    public String id;
    public String installId;
    // e.g. "第1期"
    public String title;
    public long repayDate;
    public BigDecimal amount;
    public RepayStatus status;
    public String statusDesc;
    // RepayBottomView.ViewType name
    public String buttonType;
    public String buttonDesc;
}
