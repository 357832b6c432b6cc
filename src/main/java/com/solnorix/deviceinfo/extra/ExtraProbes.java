package com.solnorix.deviceinfo.extra;

import android.os.Build;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;

/**
 * The build fingerprint of the system image.
 */
public final class ExtraProbes {

    public static String extraValue() {
        return Build.FINGERPRINT;
    }

    public static DeviceInfo extraInfo(String value) {
        return DeviceInfo.of("buildFingerprint", DeviceInfoCollector.nonEmptyOrUnknown(value));
    }
}
