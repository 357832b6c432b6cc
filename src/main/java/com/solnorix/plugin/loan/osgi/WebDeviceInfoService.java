/*
 * Exposes getAllDeviceInfo under the remote method name "getWebDeviceInfo" of the phantom service
 * named in the annotation, version 1. It passes the caller's callback straight to
 * LoanReportDataUtil.reportRiskInfo and returns nothing itself, so the caller gets a result only
 * through that callback.
 */
package com.solnorix.plugin.loan.osgi;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.plugin.loan.report.LoanReportDataUtil;

/**
 * Remote service that hands the device information to the caller.
 */
@PhantomService(name = "com.solnorix.phantom.plugin.loan/WebDeviceInfoOsgi", version = 1)
public class WebDeviceInfoService {

    @RemoteMethod(name = "getWebDeviceInfo")
    public void getAllDeviceInfo(HostService.Callback callback) {
        AppMethodBeat.i(4489);
        AppMethodBeat.i(671017);
        LoanReportDataUtil.reportRiskInfo(callback);
        AppMethodBeat.o(671017);
        AppMethodBeat.o(4489);
    }

}
