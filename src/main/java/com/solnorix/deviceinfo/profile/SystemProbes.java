package com.solnorix.deviceinfo.profile;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The system's language and time zone.
 */
public final class SystemProbes {

    public static List<DeviceInfo> systemInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        list.add(DeviceInfo.of("language", DeviceInfoCollector.nonEmptyOrUnknown(Locale.getDefault().toString())));
        list.add(DeviceInfo.of("timeZone", DeviceInfoCollector.nonEmptyOrUnknown(TimeZone.getDefault().getID())));
        return list;
    }
}
