package com.solnorix.plugin.loan.apply.result.status.model;

/**
 * 审核状态页面
 */
public class StatusPageInfo {

    /**
     * 页面标题
     */
    public String title;
    /**
     * 上图标URL
     */
    public String iconUrl;
    /**
     * 一级标题
     */
    public String subTitle;
    /**
     * 二级标题
     */
    public String content;
    /**
     * 是否显示左按钮
     */
    public boolean leftShow;
    /**
     * 左按钮的文字
     */
    public String leftText;
    /**
     * 左按钮的URL
     */
    public String leftUrl;
    /**
     * 是否显示右按钮
     */
    public boolean rightShow;
    /**
     * 右按钮的文字
     */
    public String rightText;
    /**
     * 右按钮的URL
     */
    public String rightUrl;
    /**
     * 客服电话
     */
    public String phone;

}
