package com.solnorix.plugin.loan.utils.router;

/**
 * ETC 记账卡还款（H5 页面）
 */
public class EtcDebitCardRepayRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/etc/repay/index";
    }
}
