package com.solnorix.plugin.loan.apply.id.model;

/**
 * One stored ID photo; controlField is "frontPicId" or "backPicId".
 */
public class IdPhoto {
    public String controlField;
    public String url;
    public String imageId;
}
