package com.solnorix.plugin.loan.report;

import android.content.Context;
import android.widget.Toast;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.host.HostService;
import com.solnorix.plugin.loan.applist.AppListProvider;
import com.solnorix.plugin.loan.devicecollect.CollectDeviceInfoRequest;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.riskreport.RiskReporter;
import com.solnorix.plugin.loan.test.TimeoutConfig;
import com.solnorix.plugin.loan.utils.ToastCompat;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collect.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Collects location, device and risk data in parallel, then either uploads them or hands them to a
 * host callback as JSON.
 */
public final class LoanReportDataUtil {

    private static long lastTimestamp = -1L;

    /**
     * @desc 授信上报数据
     * @param context context
     * @param sceneName 业务场景名称
     * @param sceneCode 业务场景码
     * @param callback 上报回调
     * @param providers params
     */
    public static void reportLoanData(final Context context, final String sceneName, final String sceneCode,
                                      final ResultCallback<Void> callback, AppListProvider... providers) {
        // Only warns with a toast when no provider gives a "rptScene" entry; the report still goes
        // ahead.
        checkSceneParam(providers);
        // Random per-request tag that keys this request's entries in DeviceInfo.cache, so a
        // timeout can upload whatever was gathered so far.
        final String requestTag = UUID.randomUUID().toString();
        RiskReporter.reportCollectStart();
        final long startTime = System.currentTimeMillis();
        // zip waits for one list from each of the three sources. An error from any source sends
        // the whole chain to onError.
        Observable.zip(new RiskParamsCollector(requestTag).fetchLocation(),
                DeviceInfoCollector.collectAll(requestTag),
                new RiskParamsCollector(requestTag).collectRiskData(startTime, sceneName, sceneCode, providers),
                new Function3<List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>>() {
                    @Override
                    public List<DeviceInfo> apply(List<DeviceInfo> locationParam,
                                                  List<DeviceInfo> deviceParam,
                                                  List<DeviceInfo> riskParam) throws Exception {
                        List<DeviceInfo> list = new ArrayList<>();
                        list.addAll(locationParam);
                        list.addAll(deviceParam);
                        list.addAll(riskParam);
                        return list;
                    }
                }).map(new Function<List<DeviceInfo>, Map<String, String>>() {
            @Override
            public Map<String, String> apply(List<DeviceInfo> list) throws Exception {
                Map<String, String> map = new HashMap<>();
                // On a duplicate key, later lists overwrite earlier ones: risk params win over
                // device params, which win over location.
                for (DeviceInfo deviceInfo : list) {
                    map.put(deviceInfo.key, deviceInfo.value);
                }
                long endTime = System.currentTimeMillis();
                // Milliseconds from start to merge, e.g. start 1000 and end 3500 give "2500".
                map.put("pluginTimeCost", "" + (endTime - startTime));
                Map<String, String> result = new HashMap<>();
                try {
                    // The JSON is URL-encoded once and becomes the only value. If encoding fails,
                    // an empty map is returned and still uploaded.
                    result.put("deviceParam", URLEncoder.encode(new JSONObject(map).toString(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .timeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                .subscribeWith(new DisposableObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> params) {
                        handleDeviceInfo(params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The 45-second timeout raises TimeoutException; cached partial data is
                        // then uploaded instead.
                        if (e instanceof TimeoutException) {
                            reportTimeout(context, requestTag, startTime, callback);
                        } else {
                            // Other errors are tracked but reported to the caller as
                            // onSuccess(null), and the cache entry for this tag is dropped.
                            RiskReporter.reportCollectError(e);
                            callback.onSuccess(null);
                            DeviceInfo.cache.remove(requestTag);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    void handleDeviceInfo(Map<String, String> params) {
                        LogUtil.logDebug("LoanReportDataUtil", "get all device info: " + params);
                        RiskReporter.reportStart();
                        // Removed before the upload, since the complete result no longer needs the
                        // partial entries.
                        DeviceInfo.cache.remove(requestTag);
                        CollectDeviceInfoRequest report = new CollectDeviceInfoRequest(context, params, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                callback.onSuccess(v);
                                RiskReporter.reportSuccess();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                callback.onFailure(errorCode, errorMsg);
                                RiskReporter.reportError(errorCode, errorMsg);
                            }
                        });
                        report.execute();
                    }

                });
    }

    // 超时后用已缓存的数据上报
    private static void reportTimeout(Context context, String requestTag, long startTime, final ResultCallback<Void> callback) {
        // When nothing was cached for the tag, nothing is sent and the callback is never invoked.
        List<DeviceInfo> list = DeviceInfo.cache.get(requestTag);
        if (list != null && !list.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            for (DeviceInfo deviceInfo : list) {
                map.put(deviceInfo.key, deviceInfo.value);
            }
            // Marks this upload as built from partial data.
            map.put("timeOut", "1");
            long endTime = System.currentTimeMillis();
            map.put("pluginTimeCost", "" + (endTime - startTime));
            Map<String, String> result = new HashMap<>();
            try {
                result.put("deviceParam", URLEncoder.encode(new JSONObject(map).toString(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DeviceInfo.cache.remove(requestTag);
            new CollectDeviceInfoRequest(context, result, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    callback.onSuccess(v);
                    RiskReporter.reportSuccess();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    callback.onFailure(errorCode, errorMsg);
                    RiskReporter.reportError(errorCode, errorMsg);
                }
            }).execute();
        }
    }

    /**
     * @desc 提示校验
     * @param providers 参数提供者
     */
    public static void checkSceneParam(AppListProvider... providers) {
        // Returns at the first "rptScene" key found. Each provide() runs here and again during
        // collection, so it is called more than once per report.
        if (providers.length > 0) {
            for (AppListProvider pairReportParamProvider : providers) {
                List<DeviceInfo> list = pairReportParamProvider.listApps(AppContextHolder.getContext());
                if (!CollectionUtils.isEmpty(list)) {
                    for (DeviceInfo deviceInfo : list) {
                        if ("rptScene".equals(deviceInfo.key)) {
                            return;
                        }
                    }
                }
            }
        }
        Toast toast = Toast.makeText(AppContextHolder.getContext(), "请出入必要的业务场景码字段（一般取页面别名）:\"rptScene\"!!!", Toast.LENGTH_SHORT);
        ToastCompat.hookToastHandler(toast);
        toast.show();
    }

    /**
     * @desc 收集风险信息，以JSON回调
     * @param callback 回调
     */
    public static void reportRiskInfo(final HostService.Callback callback) {
        // Without a callback there is nowhere to deliver the result, so nothing is collected.
        if (callback == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // A null tag means nothing is kept for recovery, and this chain has no timeout.
        Observable.zip(new RiskParamsCollector(null).fetchLocation(),
                DeviceInfoCollector.collectAll(null),
                new RiskParamsCollector(null).collectBasicData(startTime),
                new Function3<List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>>() {
                    @Override
                    public List<DeviceInfo> apply(List<DeviceInfo> geoTypeParam,
                                                  List<DeviceInfo> paramCollectDevice,
                                                  List<DeviceInfo> paramPeriodGps) throws Exception {
                        List<DeviceInfo> list = new ArrayList<>();
                        list.addAll(geoTypeParam);
                        list.addAll(paramCollectDevice);
                        list.addAll(paramPeriodGps);
                        return list;
                    }
                }).map(new Function<List<DeviceInfo>, String>() {
            @Override
            public String apply(List<DeviceInfo> list) {
                JSONObject root = new JSONObject();
                try {
                    JSONObject riskJsonObject = new JSONObject();
                    for (DeviceInfo deviceInfo : list) {
                        riskJsonObject.put(deviceInfo.key, deviceInfo.value);
                    }
                    // The value is URL-encoded twice; e.g. a space becomes "+" and then "%2B".
                    root.put("riskInfo", URLEncoder.encode(URLEncoder.encode(riskJsonObject.toString(), "utf-8"), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return root.toString();
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        handleRiskInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Any error still answers the host, with riskInfo set to the plain
                            // string "{}".
                            JSONObject root = new JSONObject().put("riskInfo", "{}");
                            callback.onData(root.toString());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    void handleRiskInfo(String data) {
                        callback.onData(data);
                    }

                });
    }

    private static int getTimeoutSeconds() {
        // Applies to the reportLoanData chain up to the merged map; the upload in handleDeviceInfo
        // runs outside it. 45 s unless the test tools set another value.
        return TimeoutConfig.getTotalTimeout();
    }
}
