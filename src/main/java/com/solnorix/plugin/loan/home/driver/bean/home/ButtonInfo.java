package com.solnorix.plugin.loan.home.driver.bean.home;

/**
 * A button or grid entry: texts, images, tracking code and the route it opens (or the alert shown
 * instead).
 */
public class ButtonInfo {
    public String text;
    public String secondText;
    public String firstline;
    public String secondline;
    public String icon;
    public String backgroundUrl;
    public String forwordUrl;
    public String code;
    public String tapAlertTitle;
    public String tapAlertText;
}
