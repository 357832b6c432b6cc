package com.solnorix.plugin.loan.repay.rollover.model;

/**
 * 申请展期结果
 */
public class RolloverApplyResult {
    // 标题
    public String title;
    // 副标题
    public String vtitle;
    // 内容
    public String content;
    // 图标地址
    public String iconUrl;
    // 操作结果
    public boolean status;
}
