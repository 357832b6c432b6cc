package com.solnorix.plugin.loan.home.driver.bean;

import java.util.List;

/**
 * One article of the finance topic feed. imgShowType: 0 one picture, 1 two, 2 three; -1 marks a
 * placeholder row. createTime is the paging cursor.
 */
public class FinancialTopicItem {
    public long id;
    public int imgShowType;
    public Long createTime;
    public String title;
    public String replayCount;
    public String praiseCount;
    public String detailUrl;
    public List<String> sourceImageList;
}
