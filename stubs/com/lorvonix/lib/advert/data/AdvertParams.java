// Stand-in for the ad service's request parameters: the ad positions to load.
package com.lorvonix.lib.advert.data;

public class AdvertParams {
    private final int[] positionCodes;

    public AdvertParams(int... positionCodes) {
        this.positionCodes = positionCodes.clone();
    }

    public int[] getPositionCodes() {
        return positionCodes.clone();
    }
}
