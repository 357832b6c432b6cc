/*
 * Forwards a host call to the service registered as "hostService", packing path, type, params and
 * callback into one argument array for its "hostServiceMethod".
 */
package com.solnorix.host.client.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

public final class HostServiceCaller {
    public static Object callHostService(String path, int type, String params, HostService.Callback callback) throws Exception {
        AppMethodBeat.i(5776);
        AppMethodBeat.i(650242);
        Object object = null;
        // The service is looked up on every call; when none is registered this throws instead of
        // returning null, while a null result can still come from the service itself.
        IService service = CommunicationServiceManager.getService("hostService");
        if (service != null){
            object = service.call("hostServiceMethod", new Object[]{path, type, params, callback});
        }else{
            AppMethodBeat.o(650242);
            AppMethodBeat.o(5776);
            throw new Exception("service is null");
        }
        AppMethodBeat.o(650242);
        AppMethodBeat.o(5776);
        return object;
    }
}
