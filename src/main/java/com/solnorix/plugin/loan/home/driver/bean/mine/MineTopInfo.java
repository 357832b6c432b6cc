/*
 * Data holder grouping nine strings with a nested MemberInfo, lists of Credits, MineItem and
 * SettingItem, an untyped list and a RepayFailTips; it has no methods.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

import java.util.List;

public class MineTopInfo {

    public String headPic;
    public String username;
    public String telPhone;
    public String title;
    public String backgroundPic;
    public String vipPic;
    public String vipTitle;
    public String vipButtonTitle;
    public String vipButtonJumpUrl;

    public MemberInfo memberInfo;

    public List<Credits> credits;

    /**
     * Elements are typed Object, so any reader must inspect or cast each entry.
     */
    public List<Object> mineBillList;
    public List<MineItem> homeMineBill;

    public List<SettingItem> settings;

    public RepayFailTips repayFailTips;
}
