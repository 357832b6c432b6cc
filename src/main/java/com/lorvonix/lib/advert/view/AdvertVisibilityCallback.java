/*
 * Notified by AbsAdvertView.setVisibility: onHide for GONE or INVISIBLE, otherwise onShow.
 */
package com.lorvonix.lib.advert.view;

public interface AdvertVisibilityCallback {
    void onShow();

    void onHide();
}
