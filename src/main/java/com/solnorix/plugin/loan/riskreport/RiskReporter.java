/*
 * Each public method maps to one fixed event code and hands it to TrackHelper under the same
 * monitor point at INFO level; only the two error methods attach a data map.
 */
package com.solnorix.plugin.loan.riskreport;

import com.solnorix.utils.base.StringUtil;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.pub.TrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报风控数据采集与上报过程的监控埋点。
 */
public final class RiskReporter {

    private static final String RISK_DATA_REPORT_MONITOR_POINT = "loan_risk_data_report";

    public static void reportCollectStart() {
        trackEvent("collect_start");
    }

    public static void reportCollectError(Throwable exception) {
        // With a null exception the event goes out with null data; otherwise the map holds one
        // entry keyed by the simple class name, so IOException("timeout") gives {IOException:
        // timeout}.
        Map<String, Object> data = null;
        if (exception != null) {
            data = new HashMap<>();
            data.put(exception.getClass().getSimpleName(), exception.getMessage());
        }
        trackEventWithData("collect_error", data);
    }

    public static void reportStart() {
        trackEvent("report_start");
    }

    public static void reportSuccess() {
        trackEvent("report_success");
    }

    public static void reportError(String errorCode, String errorMsg) {
        // The map is always sent, and it is empty when both code and message are empty.
        Map<String, Object> data = new HashMap<>();
        if (!StringUtil.isEmpty(errorCode)) {
            data.put("errorCode", errorCode);
        }
        if (!StringUtil.isEmpty(errorMsg)) {
            data.put("errorMsg", errorMsg);
        }
        trackEventWithData("report_error", data);
    }

    private static void trackEvent(String code) {
        TrackHelper.trackMonitor(RISK_DATA_REPORT_MONITOR_POINT, code, MonitorEvent.INFO);
    }

    private static void trackEventWithData(String code, Map<String, Object> data) {
        TrackHelper.trackMonitor(RISK_DATA_REPORT_MONITOR_POINT, code, MonitorEvent.INFO, data);
    }
}
