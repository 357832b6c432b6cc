package com.solnorix.plugin.loan.utils.router;

/**
 * 司机借还记录（H5 页面）
 */
public class DriverRecordRouter extends WebPageRouter {
    @Override
    public String getPagePath() {
        return "/microweb/#/mw-loan-h5/repay/driverRecord/index";
    }
}
