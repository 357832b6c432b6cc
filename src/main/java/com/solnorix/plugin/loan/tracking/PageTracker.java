/*
 * Builds and sends exposure and tap tracking events for the "loan" module. Each event carries a
 * lazily filled set of common parameters: plugin version, OS release, host version and host
 * package. trackExposure and trackTap copy the shared common map and overlay the caller's entries,
 * so the caller wins on a key clash. They then push every entry onto a ViewTracker with an empty
 * region and call track. Focus binding routes focus gains into trackTap, while mergeCommonParams
 * applies the opposite precedence to a caller's own ArrayMap.
 */
package com.solnorix.plugin.loan.tracking;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.mb.framework.MBModule;
import com.solnorix.plugin.loan.osgi.LoanHostUtils;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.lorvonix.lib.tracker.service.tracker.ViewTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点实用类。 全局的公参也可以在这里设置。 <p/>
 */
public final class PageTracker {
    /**
     * Shared static cache, filled on the first getCommonParams call while it is empty. It is
     * returned directly, so any caller that mutates it changes every later event.
     */
    private static final ArrayMap<String, String> commonParams = new ArrayMap<>();

    private PageTracker() {
        throw new AssertionError("Don't instance!");
    }

    /**
     * 曝光方法
     *
     * @param pageName  页面
     * @param pageParam 区域
     * @param param     属性
     */
    public static void trackExposure(String pageName, String pageParam, Map<String, String> param) {
        // A null or empty page name only logs, and no event is sent.
        if (TextUtils.isEmpty(pageName)) {
            LogUtil.logInfoFormat(PageTracker.class.getName(), "pageName can't null");
            return;
        }

        // Copying keeps caller entries out of the shared map. If param has plugin_version="x",
        // this event sends "x" while the cache keeps its own value.
        Map<String, String> map = new HashMap(PageTracker.getCommonParams());

        if (!CollectionUtils.isEmpty(param)) {
            map.putAll(param);
        }

        ViewTracker viewTracker = MBModule.of("loan").tracker()
                .exposure(pageName, pageParam)
                .region("");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            viewTracker.param(entry.getKey(), entry.getValue());
        }
        viewTracker.track();
    }

    /**
     * 点击方法
     *
     * @param pageName  页面
     * @param pageParam 区域
     */
    public static void trackTapSimple(String pageName, String pageParam) {
        trackTap(pageName, pageParam, null);
    }

    /**
     * 点击方法
     *
     * @param pageName  页面
     * @param pageParam 区域
     * @param param     属性
     */
    public static void trackTap(String pageName, String pageParam, Map<String, String> param) {
        if (TextUtils.isEmpty(pageName)) {
            LogUtil.logInfoFormat(PageTracker.class.getName(), "pageName can't null");
            return;
        }

        Map<String, String> map = new HashMap(PageTracker.getCommonParams());

        if (!CollectionUtils.isEmpty(param)) {
            map.putAll(param);
        }

        ViewTracker viewTracker = MBModule.of("loan").tracker()
                .tap(pageName, pageParam)
                .region("");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            viewTracker.param(entry.getKey(), entry.getValue());
        }
        viewTracker.track();
    }

    // Tracks a tap each time the view gains focus
    public static void bindFocusTracking(String page, View view, String param) {
        // This replaces any focus listener already set on the view, and losing focus sends
        // nothing.
        view.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(page, param, v, hasFocus));
    }

    private static void onFocusChanged(String page, String param, View view, boolean hasFocus) {
        if (hasFocus) {
            trackTap(page, param, null);
        }
    }

    /**
     * 合并公共参数和自定义参数，公共参数优先.
     *
     * @param map 自定义
     */
    public static ArrayMap<String, String> mergeCommonParams(ArrayMap<String, String> map) {
        // A null or empty input returns the shared common map itself, not a copy.
        if (CollectionUtils.isEmpty(map)) {
            map = getCommonParams();
        } else {
            ArrayMap<String, String> commMap = PageTracker.getCommonParams();
            // The caller's map is changed in place, and common values overwrite the caller's
            // values for the same key.
            for (String key : commMap.keySet()) {
                map.put(key, commMap.get(key));
            }
        }

        return map;
    }

    /**
     * 公共参数获取
     */
    public static ArrayMap<String, String> getCommonParams() {
        // The map is filled only while empty. If no context exists on the first call, the host
        // keys are left out, and later calls do not retry because the map is already non-empty.
        if (commonParams.isEmpty()) {
            commonParams.put("reserver_3", "1.99.21");
            commonParams.put("plugin_version", "1.99.21");
            try {
                commonParams.put("sys_version", Build.VERSION.RELEASE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context context = AppContextHolder.getContext();
            if (context != null) {
                commonParams.put("host_version", LoanHostUtils.getAppVersionName(context));
                commonParams.put("host_pkg", context.getPackageName());
            }
        }

        return commonParams;
    }
}
