/*
 * Reports an MD5 digest of the app's own package file under "pluginHash". The value is "_unknown"
 * when the digest comes back null or empty.
 */
package com.solnorix.deviceinfo.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.encrypt.MD5Util;

import java.util.ArrayList;
import java.util.List;

public final class PluginHashProbe {

    public static List<DeviceInfo> pluginHashInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            list.add(DeviceInfo.of("pluginHash", DeviceInfoCollector.nonEmptyOrUnknown(MD5Util.getFileMd5(apkPath()))));
        } catch (Exception e) {
            // An exception while locating or hashing the file leaves the list empty, so no
            // pluginHash item is added.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Picks the first non-null path, trying sourceDir, then publicSourceDir, then
     * getPackageCodePath.
     */
    private static String apkPath() {
        Context context = AppContextHolder.getContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDirName = appInfo.sourceDir;
        if (sourceDirName == null) {
            sourceDirName = appInfo.publicSourceDir;
            if (sourceDirName == null) {
                sourceDirName = context.getPackageCodePath();
            }
        }

        return sourceDirName;
    }
}
