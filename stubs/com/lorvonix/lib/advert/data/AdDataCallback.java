// Stand-in for the ad service's answer: code -1 = no ad, otherwise the ads of the positions asked.
package com.lorvonix.lib.advert.data;

import java.util.List;

public interface AdDataCallback {
    void onAdDataReady(int code, List<Advertisement> advertisements);
}
