package com.solnorix.plugin.loan.home.driver.bean.home;

/**
 * One question and answer row.
 */
public class QAInfo {
    public String question;
    public String answer;
    public String icon;
    public String forwordUrl;
}
