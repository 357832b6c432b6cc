package com.solnorix.deviceinfo.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * When the host app was installed and last updated (epoch ms); "_unknown" when not readable.
 */
public final class AppProbes {

    public static List<DeviceInfo> appInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            Context context = AppContextHolder.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            list.add(DeviceInfo.ofLong("firstInstallTime", info.firstInstallTime));
            list.add(DeviceInfo.ofLong("lastUpdateTime", info.lastUpdateTime));
        } catch (Exception e) {
            e.printStackTrace();
            list.add(DeviceInfo.unknown("firstInstallTime"));
            list.add(DeviceInfo.unknown("lastUpdateTime"));
        }
        return list;
    }
}
