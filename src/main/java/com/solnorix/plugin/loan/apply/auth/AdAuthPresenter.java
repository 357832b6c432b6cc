/*
 * Adds advert handling to the auth page presenter: the constructor builds an AdDialogControl on
 * the same view, the delay and refresh methods pass straight through to it, and loadAds fetches
 * adverts for the codes from AdPositionIds. From that result it queues only the ads with the two
 * position codes used on this page onto the control, then calls show3 once. Everything else,
 * including the page requests, comes unchanged from AuthPresenter.
 */
package com.solnorix.plugin.loan.apply.auth;

import com.solnorix.plugin.loan.ad.AdPositionIds;
import com.solnorix.plugin.loan.view.ad.AdDialogControl;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertNetModel;
import com.lorvonix.lib.advert.data.Advertisement;

import java.util.List;

public class AdAuthPresenter extends AuthPresenter {
    AdDialogControl adView;

    public AdAuthPresenter(IAuthView view) {
        super(view);

        adView = new AdDialogControl(view);
    }

    public void startAdDelay() {
        adView.startDelay();
    }

    public void cancelAdDelay() {
        adView.cancelDelay();
    }

    public void refreshAds() {
        // refreshAds calls dismiss2 and then cancelDelay on the same control, in that order.
        adView.dismiss2();
        adView.cancelDelay();
    }

    public void loadAds() {
        AdvertNetModel.getAdvertisement(new AdDataCallback() {
                    public void onAdDataReady(int finishReason, List<Advertisement> vector) {
                        // The callback does nothing when finishReason is -1, when the list is null
                        // or empty, or when the view has detached, so no ad is queued for a page
                        // that is gone.
                        if (finishReason != -1
                                && !CollectionUtils.isEmpty(vector)
                                && isViewAttached()) {

                            // only the two ad positions used on the auth page
                            for (Advertisement ad : vector) {
                                if (ad.getPositionCode() == 28139 ||
                                        ad.getPositionCode() == 28138) {
                                    adView.enqueueAd(ad);
                                }
                            }
                            // show3 runs once after the loop, even when no ad in the list matched
                            // either position code.
                            adView.show3();
                        }
                    }
                },
                AdPositionIds.getCodeList());
    }
}
