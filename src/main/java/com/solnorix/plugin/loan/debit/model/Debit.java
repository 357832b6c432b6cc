package com.solnorix.plugin.loan.debit.model;

/**
 * One contract of /app/asset-contract/user-contract-list: its title, preview url and download url.
 */
public class Debit {
    public String title;
    public String url;
    public String downloadUrl;
}
