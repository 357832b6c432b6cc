/*
 * Plain data for the loan success page: a top image, three text lines, a list of SuccessCoupon
 * entries, and two optional buttons, each with a visibility flag, a label and a target URL.
 */
package com.solnorix.plugin.loan.apply.result.success.model;

import java.util.List;

public class SuccessPageInfo {
    //    置顶图片Url
    public String iconUrl;
    //    字符串，主标题
    public String title;
    //    字符串，副标题
    public String subTitle;
    //    字符串，内容提示
    public String content;
    //    优惠券列表数组
    public List<SuccessCoupon> couponList;
    //    是否显示左侧按钮
    public boolean leftShow;
    //    字符串，左侧按钮文案
    public String leftText;
    //    字符串，左侧按钮跳转Url
    public String leftUrl;
    //    是否显示右侧按钮
    public boolean rightShow;
    //    字符串，右侧按钮文案
    public String rightText;
    //    字符串，右侧按钮跳转Url
    public String rightUrl;
}
