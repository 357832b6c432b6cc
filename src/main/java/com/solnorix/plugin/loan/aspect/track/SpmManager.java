/*
 * Holds one saved spm value and attaches it once to the next routed URL or Intent; getSpm returns
 * the value and clears it in the same step. Targets that already carry a refer spm, and URLs
 * outside the two app schemes, pass through untouched. When nothing is saved, a warning goes to
 * the loan tracker.
 */
package com.solnorix.plugin.loan.aspect.track;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mb.framework.MBModule;
import com.solnorix.utils.LogUtil;
import com.lorvonix.lib.tracker.service.pub.ReferUtil;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;

public final class SpmManager {
    private static String spm = "";

    /**
     * 获取spm(url的重定向、各种refer)和点击Api没关系(onclick只调用clearSpm)
     *
     * @return 当前保存的spm
     */
    public static String getSpm() {
        String ms = spm;
        LogUtil.logInfo("Tracker: ", "获取spm：" + ms);
        // Reading consumes the value, so a second call right after returns null.
        clearSpm();
        return ms;
    }

    /**
     * 清除spm
     */
    public static void clearSpm() {
        LogUtil.logInfo("Tracker: ", "清除spm");
        spm = null;
    }

    /**
     * 通过路由获取页面时要在url后拼接spm/refer参数
     */
    public static String appendSpmToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo("Tracker: ", "路由url " + url);
            return url;
        }
        if (!url.startsWith("wlqq://") && !url.startsWith("ymm://")) {
            LogUtil.logInfo("Tracker: ", "路由url " + url);
            return url;
        }
        // An existing amh-refer-spm is kept, and the saved spm is not consumed, because getSpm is
        // never reached.
        if (url.contains("amh-refer-spm")) {
            LogUtil.logInfo("Tracker: ", "路由url " + url);
            return url;
        }
        String ms = getSpm();
        if (TextUtils.isEmpty(ms)) {
            logWarning("Tracker: " + url + "缺少spm");
            LogUtil.logInfo("Tracker: ", "路由url " + url);
            return url;
        }
        // For example, with a saved spm "a.b", a scheme URL gains ?amh-refer-spm=a.b, or
        // &amh-refer-spm=a.b if it already has a query.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("amh-refer-spm", ms)
                .build().toString();
    }

    /**
     * 通过路由获取页面时要在intent后拼接spm/refer参数
     */
    public static Intent attachSpmToIntent(Intent intent) {
        // A spm found on the intent, or else from its tab, means the intent is returned without
        // consuming the saved value.
        String spmRefer = ReferUtil.getSpm(intent);
        if (TextUtils.isEmpty(spmRefer)) {
            spmRefer = ReferUtil.getSpmFromTab(intent);
        }
        if (!TextUtils.isEmpty(spmRefer)) {
            LogUtil.logInfo("Tracker: ", "路由url " + intent);
            return intent;
        }
        String ms = getSpm();
        ComponentName componentName = intent.getComponent();
        if (TextUtils.isEmpty(ms)) {
            // The warning names the target class, or the whole intent text when no component class
            // is set.
            String curPageName = (componentName == null || componentName.getClassName() == null) ? intent.toString() : componentName.getClassName();
            logWarning("Tracker: " + curPageName + "缺少spm");
            LogUtil.logInfo("Tracker: ", "路由url " + intent);
            return intent;
        }
        ReferUtil.referSpm(intent, ms);
        LogUtil.logInfo("Tracker: ", "路由url " + intent);
        return intent;
    }

    public static void logWarning(String msg) {
        MBModule.of("loan")
                .tracker()
                .log(LogLevel.WARNING, msg)
                .track();
    }
}
