package com.solnorix.plugin.loan.home.driver.bean.home;

import java.util.List;

/**
 * The credit ("iou") section: logo, credit title and its entry links.
 */
public class IouInfo {
    public String icon;
    public String creditTitle;
    public List<ButtonInfo> links;
}
