package com.solnorix.plugin.loan.repay.certificate.view;

import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * The ID-verify page as IdVerifyPresenter sees it.
 */
public interface IIDVerifyView extends ActivityHost {
    /**
     * Id of the certificate to download.
     */
    String getId();

    void bindTrackExt(String ext);

    /**
     * Shows a business error inline, under the code field.
     */
    void showBusError(String desc);
}
