package com.solnorix.plugin.loan.repay.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of repay-project-info: the order and its installments.
 */
public class OrderDetailInfo {
    public String goodsDescription;
    public String repayOrderNo;
    public long orderAddTime;
    public BigDecimal currentPrincipal;
    public BigDecimal serviceFee;
    public BigDecimal totalAmount;
    public BigDecimal paidTotalAmount;
    public BigDecimal unpaidtotalAmount;
    // 1: the user has an exclusive account
    public int accountRepayTag;
    public String accountNo;
    public String accountUid;
    public BigDecimal accountAmount;
    public List<InstallmentInfo> installmentInfos;

    /**
     * Balance of the exclusive account, zero when the server sends none.
     */
    public BigDecimal getExclusiveAccountAmount() {
        return accountAmount == null ? BigDecimal.ZERO : accountAmount;
    }
}
