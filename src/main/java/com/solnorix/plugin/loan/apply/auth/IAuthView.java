package com.solnorix.plugin.loan.apply.auth;

import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.FourElementsInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.id.model.IdPhoto;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * The auth page as its presenter sees it.
 */
public interface IAuthView extends ActivityHost {
    void updatePageInfo(AuthPageInfo info);

    void updateIdPhoto(IdPhoto frontPhoto, IdPhoto backPhoto);

    void updateFourElements(FourElementsInfo fourElements);

    void sendIdentifyCodeSuccess();

    void uploadFourElementsSuccess();

    void authSuccess(String resultUrl);

    void showSyncLoanDialog(SyncLoanInfo info);

    void syncLoanSuccess();
}
