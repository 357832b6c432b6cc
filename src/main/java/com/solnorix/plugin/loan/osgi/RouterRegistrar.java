/*
 * Hands the plugin's route table to the host's RouterService by calling its "register" method. The
 * routes go as a single JSON string, followed by a null second argument. If the service is
 * missing, checkNotNull throws; that and any call failure are only printed, so registration can
 * fail without the caller knowing.
 */
package com.solnorix.plugin.loan.osgi;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.utils.checks.Preconditions;

import java.util.Map;

/**
 * 托管方的路由表要注册到宿主中
 */
public final class RouterRegistrar {

    public static void registerRoutes(Map<String, String> routes) {
        AppMethodBeat.i(5539);
        AppMethodBeat.i(672169);
        try {
            IService routerService = Preconditions.checkNotNull(
                    CommunicationServiceManager.getService("RouterService"));
            routerService.call("register", new Object[]{GsonUtils.toJson(routes), null});
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(672169);
        AppMethodBeat.o(5539);
    }
}
