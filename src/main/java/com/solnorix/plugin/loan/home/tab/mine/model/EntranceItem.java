/*
 * Holds one entry as public strings: left and right labels, an icon URL and a right-side URL, each
 * also read through a getter.
 */
package com.solnorix.plugin.loan.home.tab.mine.model;

public class EntranceItem {
    public String leftText;
    public String rightText;
    public String iconUrl;
    public String rightUrl;

    public String getLeftText() {
        return leftText;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public String getRightText() {
        return rightText;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
