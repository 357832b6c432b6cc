// Stand-in for the ad service's loader of one set of parameters; load answers through AdvertNetModel
// unless removeCallback came first.
package com.lorvonix.lib.advert.data;

import java.util.List;

public class AdvertManager {
    private final AdvertParams params;
    private volatile AdDataCallback callback;

    public AdvertManager(AdvertParams params) {
        this.params = params;
    }

    public void load(AdDataCallback callback) {
        this.callback = callback;
        AdvertNetModel.getAdvertisement(new AdDataCallback() {
            @Override
            public void onAdDataReady(int code, List<Advertisement> advertisements) {
                AdDataCallback target = AdvertManager.this.callback;
                if (target != null) {
                    target.onAdDataReady(code, advertisements);
                }
            }
        }, params == null ? new int[0] : params.getPositionCodes());
    }

    public void removeCallback() {
        callback = null;
    }
}
