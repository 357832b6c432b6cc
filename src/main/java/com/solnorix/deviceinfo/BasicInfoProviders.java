/*
 * Builds small lists of device key/value items, each method returning a fresh list that
 * DeviceInfoCollector registers and appends in turn. When a lookup fails, the item is either
 * dropped or given the value "_unknown", depending on the method.
 */
package com.solnorix.deviceinfo;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.solnorix.deviceinfo.extra.ExtraProbes;
import com.solnorix.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class BasicInfoProviders {

    public static List<DeviceInfo> mediumInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        // The value is a fixed literal, so this list always holds exactly one item.
        list.add(DeviceInfo.of("utmMedium", "Android"));
        return list;
    }

    public static List<DeviceInfo> externalInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        // Both the value and the item come from ExtraProbes; this method only wraps the item in a
        // list.
        list.add(ExtraProbes.extraInfo(ExtraProbes.extraValue()));
        return list;
    }

    public static List<DeviceInfo> bootTimeInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            // Boot time is the wall-clock time now minus the milliseconds since boot. For example,
            // 1,000,000 − 400,000 gives 600,000 epoch millis.
            list.add(DeviceInfo.of("bootTime", "" + (System.currentTimeMillis() - SystemClock.elapsedRealtime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<DeviceInfo> deviceInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        // An exception here leaves only the items added before it, which may be none.
        try {
            list.add(DeviceInfo.of("dm", DeviceInfoCollector.nonEmptyOrUnknown(Build.MODEL)));
            list.add(DeviceInfo.of("os", DeviceInfoCollector.nonEmptyOrUnknown(Build.VERSION.RELEASE)));
        } catch (Exception e) {

        }
        return list;
    }

    public static List<DeviceInfo> androidIdInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            list.add(DeviceInfo.of("androidId", DeviceInfoCollector.nonEmptyOrUnknown(Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID))));

        } catch (Exception e) {
            // Unlike the other methods, a failure here still yields an androidId item, with the
            // value "_unknown".
            list.add(DeviceInfo.unknown("androidId"));
        }
        return list;
    }
}
