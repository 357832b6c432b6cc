/*
 * Reads host-side state for the loan plugin: the wallet environment, the app version name, the
 * user info and the session. User info and most sessions come as JSON from UserService through
 * HostServiceProxy; dataOf unwraps that JSON and GsonUtils parses it. Each getter catches its own
 * failures and falls back: PRO for the environment, an empty string for the version, and null for
 * user info and session.
 */
package com.solnorix.plugin.loan.osgi;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.ConfigurationService;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.host.client.utils.HostServiceCaller;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.loan.osgi.model.Session;
import com.solnorix.plugin.loan.osgi.model.UserInfo;
import com.solnorix.plugin.loan.utils.PackageHelper;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.lorvonix.lib.common_service.IEnvironmentService;
import com.lorvonix.lib.componentcore.ApiManager;

import org.json.JSONObject;

public final class LoanHostUtils {

    public static ConfigurationService.PluginWalletEnv getPluginWalletEnv() {
        AppMethodBeat.i(5540);
        AppMethodBeat.i(672171);
        try {
            // A failure anywhere in looking up the service or reading the current environment
            // lands in the catch, which gives PRO like any other failure.
            IEnvironmentService environmentService = ApiManager.getImpl(IEnvironmentService.class);
            String envName = environmentService.getCurrentEnv();

            // Names compare case-insensitively, so "QA" also maps to TEST. Any other name,
            // including null, falls through to PRO.
            if ("qa".equalsIgnoreCase(envName)) {
                ConfigurationService.PluginWalletEnv pluginWalletEnv = ConfigurationService.PluginWalletEnv.TEST;
                AppMethodBeat.o(672171);
                AppMethodBeat.o(5540);
                return pluginWalletEnv;
            } else if ("dev".equalsIgnoreCase(envName)) {
                ConfigurationService.PluginWalletEnv pluginWalletEnv = ConfigurationService.PluginWalletEnv.DEV;
                AppMethodBeat.o(672171);
                AppMethodBeat.o(5540);
                return pluginWalletEnv;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConfigurationService.PluginWalletEnv pluginWalletEnv = ConfigurationService.PluginWalletEnv.PRO;
        AppMethodBeat.o(672171);
        AppMethodBeat.o(5540);
        return pluginWalletEnv;
    }

    public static String getAppVersionName(Context context) {
        AppMethodBeat.i(5541);
        AppMethodBeat.i(672172);
        String versionName = "";
        try {
            // Method id 0 of HostInfoService is called with no params or callback. If the call or
            // the JSON parsing fails, the catch yields "" without trying the package manager.
            String responseData = (String) HostServiceCaller.callHostService("HostInfoService", 0, null, null);
            LogUtil.logVerbose("InfoOsgi", responseData);
            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject obj = jsonObject.optJSONObject("data");
            // The version is read from the "data" object when present, and otherwise from the top
            // level. This is the same unwrapping that dataOf does for the user calls.
            if (obj != null) {
                versionName = obj.optString("versionName");
            } else {
                versionName = jsonObject.optString("versionName");
            }

            // A blank answer from the host falls back to the versionName in the package info of
            // this context's own package.
            if (StringUtil.isBlank(versionName)) {
                PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                } else {
                    versionName = "";
                }
            }
        } catch (Exception e) {
            versionName = "";
        }
        AppMethodBeat.o(672172);
        AppMethodBeat.o(5541);
        return versionName;
    }

    public static UserInfo getUserInfo() {
        AppMethodBeat.i(5542);
        AppMethodBeat.i(672175);
        UserInfo userInfo = null;
        try {
            // Method id 2 of UserService gives the user info. Any failure while calling or parsing
            // returns null.
            String responseData = (String) HostServiceProxy.invokeHostService("UserService", 2, null, null);
            userInfo = GsonUtils.fromJson(dataOf(responseData), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(672175);
            AppMethodBeat.o(5542);
            return null;
        }
        AppMethodBeat.o(672175);
        AppMethodBeat.o(5542);
        return userInfo;
    }

    public static Session getSession() {
        AppMethodBeat.i(5543);
        AppMethodBeat.i(672176);
        // Logistics or consignor packages put only a wallet token from WalletTokenService into a
        // fresh Session, so the other Session fields keep their defaults. Other packages ask
        // UserService method id 1 for the whole session.
        if (PackageHelper.isLogisticsOrConsignor()) {
            try {
                Session session = new Session();
                IService service = CommunicationServiceManager.getService("com.lorvonix.host.WalletTokenService");
                // Any failure to reach the service or to cast its answer ends in the catch, which
                // returns null.
                String tk = (String) service.call("getWalletToken", new Object[]{});
                session.tk = tk;
                AppMethodBeat.o(672176);
                AppMethodBeat.o(5543);
                return session;
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(672176);
                AppMethodBeat.o(5543);
                return null;
            }
        } else {
            Session session;
            try {
                String responseData = (String) HostServiceProxy.invokeHostService("UserService", 1, null, null);
                session = GsonUtils.fromJson(dataOf(responseData), Session.class);
            } catch (Exception e) {
                e.printStackTrace();
                AppMethodBeat.o(672176);
                AppMethodBeat.o(5543);
                return null;
            }
            AppMethodBeat.o(672176);
            AppMethodBeat.o(5543);
            return session;
        }
    }

    /**
     * The host answers {"data": {...}}; the object under "data", or the reply itself without one.
     */
    private static String dataOf(String responseData) throws Exception {
        // Throws when responseData is not JSON object text. Each caller's catch turns that into
        // its null result.
        JSONObject obj = new JSONObject(responseData).optJSONObject("data");
        return obj != null ? obj.toString() : responseData;
    }
}
