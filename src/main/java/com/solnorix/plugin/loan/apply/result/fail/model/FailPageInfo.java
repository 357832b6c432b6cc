/*
 * Plain holder for the page's response: title, icon URL and two texts, plus the show flag, label
 * and URL of each of the two buttons.
 */
package com.solnorix.plugin.loan.apply.result.fail.model;

public class FailPageInfo {
    public String title;
    public String iconUrl;
    public String subTitle;
    public String content;
    public boolean leftShow;
    public String leftText;
    public String leftUrl;
    public boolean rightShow;
    public String rightText;
    public String rightUrl;
}
