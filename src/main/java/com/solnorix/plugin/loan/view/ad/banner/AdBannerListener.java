package com.solnorix.plugin.loan.view.ad.banner;

import com.lorvonix.lib.advert.data.Advertisement;

/**
 * Hears which ad of an {@link AdBannerView} was shown or clicked (position in the ad list).
 */
public interface AdBannerListener {
    void onAdClick(int position, Advertisement advertisement);

    void onAdView(int position, Advertisement advertisement);
}
