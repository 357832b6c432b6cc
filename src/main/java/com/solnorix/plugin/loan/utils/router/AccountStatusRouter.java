package com.solnorix.plugin.loan.utils.router;

/**
 * 账户状态（H5 页面）
 */
public class AccountStatusRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/account/status/index";
    }
}
