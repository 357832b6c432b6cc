/*
 * Holds one public url string as a plain data holder.
 */
package com.solnorix.plugin.loan.apply.info.model;

public class SupplementInfoResult {

    public String url;

}
