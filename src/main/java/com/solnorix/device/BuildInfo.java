/*
 * Reads the device brand and build host from android.os.Build and returns them as a new list of
 * DeviceInfo entries, with each value passed through DeviceInfo.valueOrUnknown.
 */
package com.solnorix.device;

import android.os.Build;

import com.solnorix.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class BuildInfo {

    /**
     * Delegates to collectBuildInfo, so every call builds and returns a fresh list.
     */
    public static List<DeviceInfo> getBuildInfo() {
        return collectBuildInfo();
    }

    /**
     * Two entries, brand and build host; a missing value is "_unknown".
     */
    public static List<DeviceInfo> collectBuildInfo() {
        List<DeviceInfo> appEntries = new ArrayList<>();
        appEntries.add(DeviceInfo.of("brand", DeviceInfo.valueOrUnknown(Build.BRAND)));
        appEntries.add(DeviceInfo.of("buildHost", DeviceInfo.valueOrUnknown(Build.HOST)));
        return appEntries;
    }
}
