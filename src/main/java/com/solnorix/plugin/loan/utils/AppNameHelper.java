/*
 * Reads the display label of the host application, taking both the package manager and the package
 * name from PhantomUtils.getHostContext for the given activity rather than from the activity
 * itself.
 */
package com.solnorix.plugin.loan.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solnorix.phantom.communication.PhantomUtils;

public class AppNameHelper {

    public static String getAppName(Activity activity) {
        PackageManager pm = null;
        ApplicationInfo appInfo = null;
        try {
            pm = PhantomUtils.getHostContext(activity).getPackageManager();
            appInfo = pm.getApplicationInfo(PhantomUtils.getHostContext(activity).getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The label is cast from CharSequence to String.
        final String appName = (String) pm.getApplicationLabel(appInfo);
        return appName;
    }
}
