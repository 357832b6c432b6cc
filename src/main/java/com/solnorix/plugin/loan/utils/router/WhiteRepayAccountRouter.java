package com.solnorix.plugin.loan.utils.router;

/**
 * 白条还款账户选择（H5 页面）
 */
public class WhiteRepayAccountRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/baitiao/repayAccount/index";
    }
}
