package com.solnorix.plugin.loan.utils.router;

/**
 * ETC 账单详情（H5 页面）
 */
public class EtcBillDetailRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/etc/billDetail/index";
    }
}
