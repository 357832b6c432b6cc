/*
 * Opens the host's login screen from the plugin. It asks the host configuration service for the
 * login activity's class name and starts that activity in a new task. Failures are only logged, so
 * callers get no sign that no screen opened.
 */
package com.solnorix.plugin.loan.osgi;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.ConfigurationService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.utils.LogUtil;

public final class LoginLauncher {
    /**
     * Opens the login activity named by the host's configuration service.
     *
     * @param context The context.
     */
    public static void launchLoginActivity(Context context) {
        AppMethodBeat.i(1513);
        AppMethodBeat.i(664885);
        try {
            IService service = CommunicationServiceManager.getService(ConfigurationService.class.getName());
            String loginActivity = (String) service.call("getLoginActivity", new Object[0]);
            Intent intent = new Intent();
            // setClassName pairs the class name with this context's package, so the name from the
            // host must belong to that package.
            intent.setClassName(context, loginActivity);
            // NEW_TASK lets a non-activity context start the activity. Combined with it,
            // CLEAR_TASK removes the existing task's activities, so login becomes the task's root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logDebugException(e);
        }
        AppMethodBeat.o(664885);
        AppMethodBeat.o(1513);
    }
}
