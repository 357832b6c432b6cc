/*
 * Serializable data holder of six strings and one long, referenced from MineTopInfo; it carries no
 * logic.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    public String memberCode;
    public String status;
    public long memberEndTime;
    public String memberLevelCode;
    public String satisScore;
    public String satisScoreUrl;
    public String openMemberUrl;
}
