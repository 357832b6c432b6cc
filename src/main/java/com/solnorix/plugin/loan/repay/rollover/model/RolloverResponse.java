/*
 * Wraps the rollover detail and the application result together.
 */
package com.solnorix.plugin.loan.repay.rollover.model;

/**
 * 录入展期页面包装数据
 */
public class RolloverResponse {
    public RolloverDetail info;
    public RolloverApplyResult result;
}
