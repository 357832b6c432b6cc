package com.solnorix.plugin.loan.apply.auth;

import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult;
import com.solnorix.plugin.loan.apply.id.model.IdPhoto;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * The ID-card upload pages as UploadIdCardPresenter sees them.
 */
public interface IDriverIDCardView extends ActivityHost {
    /**
     * Retry code of a failed agreement query.
     */
    default int agreementCode() {
        return 1001;
    }

    /**
     * Retry code of a failed submit.
     */
    default int submitCode() {
        return 1002;
    }

    void showError(String message);

    String getSource();

    String getFrontPicId();

    String getBackPicId();

    void bindAgreement(AuthPageInfo auth);

    void bindPhoto(IdPhoto avatarPhoto, IdPhoto badgePhoto);

    void onLoading(int requestCode);

    void dismissLoading(int requestCode);

    String getUploadApi();

    void doFinish(UploadIdResult result);
}
