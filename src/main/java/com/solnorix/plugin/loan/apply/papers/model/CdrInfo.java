package com.solnorix.plugin.loan.apply.papers.model;

/**
 * Check result of one submitted certificate slot; an error message means it did not pass.
 */
public class CdrInfo {
    public String controlField;
    public String errorMsg;
}
