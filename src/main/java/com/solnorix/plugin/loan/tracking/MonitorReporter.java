/*
 * Sends monitor events through TrackHelper for plugin startup, first launch of a plugin version,
 * page results and task timings. reportStartup always sends a "start" event carrying the fixed
 * version string and the host app version. It then compares that string with the one stored in
 * DataPref preferences, and on a mismatch it saves the new value before sending an "install" event
 * with the same map.
 */
package com.solnorix.plugin.loan.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.plugin.loan.osgi.LoanHostUtils;
import com.solnorix.utils.io.PreferencesUtils;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.pub.TrackHelper;

import java.util.HashMap;
import java.util.Map;

public final class MonitorReporter {

    public static void reportStartup(Context ctx) {
        String monType = "start";

        // 所有启动都会统计
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.99.21");
        map.put("host", LoanHostUtils.getAppVersionName(ctx));
        TrackHelper.trackMonitor("plugin_loan_start", monType, MonitorEvent.INFO, map);

        // 新安装的会统计
        PreferencesUtils.Prefs prefs = DataPref.getPref(ctx);
        // If the stored value is absent or "1.99.20", the strings differ and install is reported;
        // the next launch matches and skips it.
        if (!TextUtils.equals("1.99.21", prefs.getString("version"))) {
            // 缓存起来
            prefs.putString("version", "1.99.21");

            // 统计安装
            TrackHelper.trackMonitor("plugin_loan_start", "install", MonitorEvent.INFO, map);
        }
    }

    public static void reportPage(String page, String key, String result) {
        Map<String, String> map = new HashMap<>();
        // The map holds a single entry, whose key is chosen by the caller.
        map.put(key, result);
        TrackHelper.trackMonitor("plugin_loan_page", page, MonitorEvent.INFO, map);
    }

    public static void reportTask(String type, String result, int secondTime) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        // Seconds become a suffixed string, so 12 is sent as "12s".
        map.put("usedTime", String.format("%ds", secondTime));
        TrackHelper.trackMonitor("plugin_loan_task", type, MonitorEvent.INFO, map);
    }
}
