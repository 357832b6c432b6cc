/*
 * Reads the app's own installed APK file into a string and returns it encoded as a pluginHash
 * entry, or an empty list if reading fails.
 */
package com.solnorix.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.fingerprint.ValueEncoder;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public final class PluginInfo {
    public static List<AppEntry> collect() {
        List<AppEntry> infoList = new ArrayList<AppEntry>();
        try {
            String apkPath = getApkPath();
            // The whole file is read into memory as a single string before encoding.
            String backInfo = FileUtils.readToString(apkPath);
            infoList.add(AppEntry.of("pluginHash", ValueEncoder.encode(backInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * Falls back from sourceDir to publicSourceDir and then to getPackageCodePath, taking the
     * first that is not null.
     */
    private static String getApkPath() {
        Context context = AppContextHolder.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        String apkPath = info.sourceDir;
        if (apkPath == null) {
            apkPath = info.publicSourceDir;
            if (apkPath == null) {
                apkPath = context.getPackageCodePath();
            }
        }
        return apkPath;
    }

}
