package com.solnorix.plugin.loan.home.tab;

/**
 * One home tab as the backend sends it. A tab with webUrl is a web page; the id "my" is the mine
 * tab. rightTitle/rightUrl drive the title bar's right button.
 */
public class Tab {
    public String id;
    public String title;
    public String webUrl;
    public String rightTitle;
    public String rightUrl;
}
