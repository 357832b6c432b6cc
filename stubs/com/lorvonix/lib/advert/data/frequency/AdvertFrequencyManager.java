// Stand-in for the ad service's show-frequency counter: records each ad reported as shown.
package com.lorvonix.lib.advert.data.frequency;

import com.lorvonix.lib.advert.data.Advertisement;

import java.util.ArrayList;
import java.util.List;

public final class AdvertFrequencyManager {
    public static final AdvertFrequencyManager INSTANCE = new AdvertFrequencyManager();

    private final List<Advertisement> reported = new ArrayList<>();

    private AdvertFrequencyManager() {
    }

    public synchronized void reportAdvert(Advertisement advertisement) {
        reported.add(advertisement);
    }

    public synchronized List<Advertisement> getReported() {
        return new ArrayList<>(reported);
    }
}
