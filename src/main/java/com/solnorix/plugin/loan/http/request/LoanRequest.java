/*
 * Builds a request to the APPLOAN host through V2 dispatch, then adds common parameters. These are
 * wallet version and type, platform, a millisecond timestamp as requestId, the session key as uid,
 * plugin version and type, and the host package name.
 */
package com.solnorix.plugin.loan.http.request;

import android.content.Context;

import com.solnorix.plugin.loan.cache.UserSession;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.hcb.Dispatch;
import com.solnorix.plugin.loan.http.hcb.HcbRequest;
import com.solnorix.plugin.loan.utils.TitleBarResources;

import java.util.Map;

/**
 * 贷款接口请求，附带公共参数
 */
public class LoanRequest<T> extends HcbRequest<T> {

    public LoanRequest(final Context context,
                       final String url,
                       final Map<String, Object> params,
                       final ResultCallback<T> callback) {
        super(context, LoanHost.APPLOAN, url, Dispatch.V2, params,
                true, true, true, false, false, callback);

        addParam("walletVersion", Integer.valueOf(21100));
        addParam("walletType", "TRUCK_WALLET");
        addParam("platform", "ANDROID");
        // Two requests built in the same millisecond get the same requestId.
        addParam("requestId", Long.valueOf(System.currentTimeMillis()));
        addParam("uid", UserSession.getInstance().getSessionKey());

        addParam("pluginLoanVersion", Integer.valueOf(19921));
        addParam("pluginType", TitleBarResources.getTitleText());
        // A null context sends an empty package name.
        addParam("hostPackageName", null == context ? "" : context.getPackageName());
    }

}
