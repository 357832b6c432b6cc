package com.solnorix.plugin.loan.utils.router;

/**
 * 注销账户（H5 页面）
 */
public class CloseAccountRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/account/close/index";
    }
}
