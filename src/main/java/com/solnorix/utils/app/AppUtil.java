/*
 * Reads the calling app's version name from PackageManager. It returns null instead of throwing
 * when the package lookup fails.
 */
package com.solnorix.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.checks.Preconditions;

/**
 * 应用程序相关工具类
 */
public final class AppUtil {

    /**
     * 获取当前应用程序的版本号。
     */
    public static String getVersionName(Context context) {
        Preconditions.checkNotNull(context, "context must not be null!");
        // The lookup uses the context's own package name, so it describes the app that owns the
        // context.
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName(), 256);
        return packageInfo == null ? null : packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logDebugThrowable("Util.AppUtil", e);
            packageInfo = null;
        }
        return packageInfo;
    }
}
