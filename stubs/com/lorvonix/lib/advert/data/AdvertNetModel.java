// Stand-in for the ad service's loader. It serves only the ads that the run gives it (serve), none
// otherwise: getAdvertisement answers, on the main thread, with code 1 and the ads of the positions
// asked, or with code -1 and an empty list when there are none.
package com.lorvonix.lib.advert.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdvertNetModel {

    private static final Map<Integer, List<Advertisement>> ADS = new ConcurrentHashMap<>();

    private AdvertNetModel() {
    }

    /** From now on, position positionCode is served these ads (null or empty: none). */
    public static void serve(int positionCode, List<Advertisement> ads) {
        if (ads == null || ads.isEmpty()) {
            ADS.remove(positionCode);
        } else {
            ADS.put(positionCode, Collections.unmodifiableList(new ArrayList<>(ads)));
        }
    }

    /** Forgets every ad served. */
    public static void clear() {
        ADS.clear();
    }

    public static void getAdvertisement(final AdDataCallback callback, int... positionCodes) {
        final List<Advertisement> result = new ArrayList<>();
        if (positionCodes != null) {
            for (int code : positionCodes) {
                List<Advertisement> ads = ADS.get(code);
                if (ads != null) {
                    result.addAll(ads);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDataReady(result.isEmpty() ? -1 : 1, result);
            }
        });
    }
}
