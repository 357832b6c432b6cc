// Stand-in for the ad service's rule of when an ad shows (type and value as the ad server sends them).
package com.lorvonix.lib.advert.data.activate;

public class ActivateRule {
    private final int activateType;
    private final int activateValue;

    public ActivateRule(int activateType, int activateValue) {
        this.activateType = activateType;
        this.activateValue = activateValue;
    }

    public int getActivateType() {
        return activateType;
    }

    public int getActivateValue() {
        return activateValue;
    }
}
