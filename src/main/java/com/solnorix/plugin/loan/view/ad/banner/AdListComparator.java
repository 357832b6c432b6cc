package com.solnorix.plugin.loan.view.ad.banner;

import android.text.TextUtils;

import com.lorvonix.lib.advert.data.Advertisement;

import java.util.List;

/**
 * Tells whether a new ad list shows the same ads, in the same order, as the old one.
 */
public final class AdListComparator {

    private AdListComparator() {
    }

    public static boolean isSame(List<Advertisement> old, List<Advertisement> now) {
        if (old == null || now == null || old.size() != now.size()) {
            return false;
        }
        for (int i = 0; i < old.size(); i++) {
            Advertisement a = old.get(i);
            Advertisement b = now.get(i);
            if (!TextUtils.equals(a.getPictureUrl(), b.getPictureUrl()) || !TextUtils.equals(a.getUrl(), b.getUrl())) {
                return false;
            }
        }
        return true;
    }
}
