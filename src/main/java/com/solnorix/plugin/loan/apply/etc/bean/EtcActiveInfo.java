package com.solnorix.plugin.loan.apply.etc.bean;

/**
 * One entry of the function grid of the ETC card home: a title, an icon and where it leads.
 */
public class EtcActiveInfo {
    public String title;
    public String iconUrl;
    public String url;
}
