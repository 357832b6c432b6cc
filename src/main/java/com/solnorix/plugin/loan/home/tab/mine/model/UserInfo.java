/*
 * Carries a user's name, vehicle plate and profile URL as public fields, each also read through a
 * getter.
 */
package com.solnorix.plugin.loan.home.tab.mine.model;

public class UserInfo {
    public String userName;
    public String vehiclePlate;
    public String profileUrl;

    public String getUserName() {
        return userName;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
