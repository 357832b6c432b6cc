package com.solnorix.plugin.loan.report;

import android.app.Activity;
import android.text.TextUtils;

import com.solnorix.plugin.loan.applist.AppListProvider;
import com.solnorix.plugin.loan.http.ResultCallback;

/**
 * @desc 提供给授信用户的接口
 */
public class LoanReporter {

    public LoanReporter() {
    }

    // 上报并把结果转给可为空的回调
    private void reportWithFallback(final Activity activity,
                                    String sceneName,
                                    String sceneCode,
                                    final ResultCallback<Void> callback,
                                    AppListProvider... providers) {
        LoanReportDataUtil.reportLoanData(activity, sceneName, sceneCode, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // A null caller callback is allowed; results are then dropped.
                if (callback != null) {
                    callback.onSuccess(v);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        }, providers);
    }

    /**
     * An empty bizCode gives "SHIPPER" when the package name contains "consignor", otherwise
     * "DRIVER". A non-empty bizCode is returned unchanged.
     */
    private String resolveRole(Activity activity, String bizCode) {
        if (TextUtils.isEmpty(bizCode)) {
            // 使用包名区分
            String pn = activity.getPackageName();
            // 货主
            if (pn.contains("consignor")) {
                return "SHIPPER";
            }
            // 司机
            return "DRIVER";
        } else {
            return bizCode;
        }
    }

    /**
     * @desc 上报设备与风险信息
     * @param activity activity
     * @param bizCode 业务码
     * @param callback 回调
     * @param sceneName 业务场景名称
     * @param sceneCode 业务场景码
     * @param providers 其他自定义参数
     */
    public void reportLoan(final Activity activity,
                           final String bizCode,
                           final ResultCallback<Void> callback,
                           final String sceneName,
                           final String sceneCode,
                           final AppListProvider... providers) {
        resolveRole(activity, sceneName);
        new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (errorCode == null) {
                    if (callback != null) {
                        callback.onFailure(null, null);
                    }
                } else {
                    reportWithFallback(activity, sceneName, sceneCode, callback, providers);
                }
            }
        };
        reportWithFallback(activity, sceneName, sceneCode, callback, providers);
    }

}
