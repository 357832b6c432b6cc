/*
 * Builds the device-information upload request. The caller's string parameters are copied in
 * first, then fixed wallet, plugin and platform fields are added along with the session uid and
 * the host package name. The response carries no body to parse.
 */
package com.solnorix.plugin.loan.devicecollect;

import android.content.Context;

import com.solnorix.plugin.loan.cache.UserSession;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.hcb.Dispatch;
import com.solnorix.plugin.loan.http.hcb.HcbRequest;
import com.solnorix.plugin.loan.utils.TitleBarResources;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 收集设备信息请求
 */
public class CollectDeviceInfoRequest extends HcbRequest<Void> {

    public CollectDeviceInfoRequest(Context context, Map<String, String> paramMap, ResultCallback<Void> callback) {
        super(context, LoanHost.APPLOAN, "/app/common/collect-device-information-v1", Dispatch.V2,
                null, true, true, true, false, false, callback);

        // paramMap must not be null; its entries are added before the fixed fields below.
        for (Map.Entry<String, String> param : paramMap.entrySet()) {
            addParam(param.getKey(), param.getValue());
        }
        addParam("walletVersion", 21100);
        addParam("walletType", "TRUCK_WALLET");

        addParam("platform", "ANDROID");
        // The current time in milliseconds serves as the request id.
        addParam("requestId", System.currentTimeMillis());
        addParam("uid", UserSession.getInstance().getSessionKey());
        addParam("pluginLoanVersion", 19921);
        addParam("pluginType", TitleBarResources.getTitleText());
        // A null context sends an empty package name instead of failing.
        addParam("hostPackageName", context == null ? "" : context.getPackageName());
    }

    @Override
    protected Type getResultType() {
        return Void.class;
    }
}
