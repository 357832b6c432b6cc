package com.solnorix.plugin.loan.apply.etc;

import com.lorvonix.lib.advert.data.Advertisement;
import com.solnorix.plugin.loan.borrow.model.BorrowBanner;
import com.solnorix.plugin.loan.tracking.PageTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks what the ETC card home shows and gets tapped of its banner and notice ads.
 */
class AdTracker {

    static void trackBannerExposure(int index, BorrowBanner banner, String page) {
        PageTracker.trackExposure(page, "banner_ad", bannerParams(index, banner));
    }

    static void trackBannerClick(int index, BorrowBanner banner, String page) {
        PageTracker.trackTap(page, "banner_ad", bannerParams(index, banner));
    }

    static void trackNoticeExposure(Advertisement ad, String page) {
        PageTracker.trackExposure(page, "notice_ad", adParams(ad));
    }

    static void trackNoticeClick(Advertisement ad, String page) {
        PageTracker.trackTap(page, "notice_ad", adParams(ad));
    }

    private static Map<String, String> bannerParams(int index, BorrowBanner banner) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("url", banner == null ? "" : banner.forwardUrl);
        return params;
    }

    private static Map<String, String> adParams(Advertisement ad) {
        Map<String, String> params = new HashMap<>();
        params.put("positionCode", String.valueOf(ad.getPositionCode()));
        params.put("url", ad.getUrl());
        return params;
    }
}
