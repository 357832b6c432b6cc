/*
 * Callbacks through which the presenter updates the screen; onGetWalletAuthInfo always comes
 * before onRefreshSuccess. ActivityHost supplies the activity, progress dialogs, toasts and the
 * init-failure dialog.
 */
package com.solnorix.plugin.loan.apply.fourelements;

import com.solnorix.plugin.loan.apply.auth.model.WalletAuthInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.HelpInputFourElementInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

public interface ICheckFourElementsView extends ActivityHost {
    void onGetWalletAuthInfo(WalletAuthInfo walletAuthInfo);

    void onRefreshSuccess(HelpInputFourElementInfo helpInputFourElementInfo);

    void onCheckFourElementsSuccess(String signContractUrl);

    void onSyncLoanSuccess();

    void showSyncLoanDialog(SyncLoanInfo syncLoanInfo);
}
