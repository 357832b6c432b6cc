package com.solnorix.plugin.loan.dynamic.model;

/**
 * Settings of one form control, carried as JSON in DynamicModel.controlValue. mode: for an image
 * 0 camera or album, 1 camera, 2 album, other values read-only (3 = shown as done); for a date 1
 * up to today, 2 from today on. Dates are "year-month-day".
 */
public class ControlInfo {
    public int mode;
    public String imageId;
    public String url;
    public String startDate;
    public String endDate;
}
