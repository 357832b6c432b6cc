/*
 * Forwards a host service call to HostServiceCaller and returns its raw result, letting any
 * exception reach the caller. The call carries a service name, a numeric method id, string params
 * and an optional callback. LoanHostUtils and RegionLoader make their host calls through it.
 */
package com.solnorix.plugin.loan.osgi;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.HostService;
import com.solnorix.host.client.utils.HostServiceCaller;

public final class HostServiceProxy {

    public static Object invokeHostService(String serviceName, int methodId, String params, HostService.Callback callback) throws Exception {
        AppMethodBeat.i(4972);
        AppMethodBeat.i(671552);
        Object returnValue = HostServiceCaller.callHostService(serviceName, methodId, params, callback);
        AppMethodBeat.o(671552);
        AppMethodBeat.o(4972);
        return returnValue;
    }
}
