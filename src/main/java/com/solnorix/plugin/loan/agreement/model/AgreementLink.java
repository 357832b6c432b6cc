/*
 * Plain data for one agreement link; AgreementLinkAdapter reads its name, url and suffix.
 */
package com.solnorix.plugin.loan.agreement.model;

public class AgreementLink {
    public String prefix;
    public String url;
    public String name;
    public String suffix;
}
