/*
 * Callbacks through which the certificate screen receives the loaded card models and the per-card
 * submission results, on top of ActivityHost.
 */
package com.solnorix.plugin.loan.apply.papers;

import com.solnorix.plugin.loan.apply.papers.model.CdrInfo;
import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;

import java.util.List;

public interface IPapersInfoView extends ActivityHost {
    void onRefreshSuccess(List<DynamicModel> mImageBeans);

    void onSubmitSuccess();

    /**
     * Each CdrInfo carries a controlField and an errorMsg, and an empty errorMsg marks that card
     * as accepted.
     */
    void onNewSubmitSuccess(List<CdrInfo> result);
}
