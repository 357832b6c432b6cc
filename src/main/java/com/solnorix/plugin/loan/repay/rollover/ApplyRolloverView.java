package com.solnorix.plugin.loan.repay.rollover;

import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverApplyResult;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverDetail;

/**
 * The rollover page as RolloverPresenter sees it.
 */
public interface ApplyRolloverView extends ActivityHost {
    void updateView(RolloverDetail detail);

    void applyResult(RolloverApplyResult result);
}
