package com.solnorix.plugin.loan.repay.rollover.model;

import java.math.BigDecimal;

/**
 * 开展期页面数据
 */
public class RolloverDetail {
    // 用户ID
    public String uid;
    // 合同名称
    public String contractName;
    // 合同网址
    public String contractViewUrl;
    // 到期还款日
    public long rolloverRepayDate;
    // 金额
    public BigDecimal amount;
    // 本金
    public BigDecimal principal;
    // 展期天数
    public String rolloverDay;
    // 服务费用
    public BigDecimal fee;
    // 利息
    public BigDecimal interestAmount;
    // 展期金额
    public BigDecimal rolloverAmount;
    // 须还金额
    public BigDecimal rolloverRepayAmount;
    // 贷款项目编号
    public String loanProjNo;
}
