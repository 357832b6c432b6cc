package com.solnorix.plugin.loan.apply.promotelimit.mode;

import com.solnorix.plugin.loan.apply.promotelimit.presenter.PromoteLimitPresenter;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

public interface IPromoteLimitView extends ActivityHost {
    void updatePageView(PromoteLimitPage page, boolean animate);

    void showProtocolView(PromoteLimitPage page, PromoteLimitPresenter.ProtocolCallback callback);
}
