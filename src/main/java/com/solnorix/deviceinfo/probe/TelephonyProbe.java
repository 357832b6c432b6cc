/*
 * Reports the SIM operator code as "mno" and the SIM operator name as "simOperatorName". Each
 * value becomes "_unknown" when the telephony service is missing or its getter throws.
 */
package com.solnorix.deviceinfo.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class TelephonyProbe {

    public static List<DeviceInfo> telephonyInfo() {
        List<DeviceInfo> list = new ArrayList<>();

        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                // Returns the pair of "_unknown" items instead of an empty list, so both keys are
                // always present in this case.
                return telephonyUnknownInfo();
            }

            // getSimOperator returns the MCC+MNC digits; with no SIM it returns an empty string,
            // which becomes "_unknown".
            list.add(DeviceInfo.of("mno", DeviceInfoCollector.nonEmptyOrUnknown(simOperator(tm))));
            list.add(DeviceInfo.of("simOperatorName", DeviceInfoCollector.nonEmptyOrUnknown(simOperatorName(tm))));
        } catch (Exception e) {
            // An exception that escapes here keeps only the items added so far, which may be just
            // mno or nothing at all.
            e.printStackTrace();
        }
        return list;
    }

    private static String simOperator(TelephonyManager tm) {
        try {
            return tm.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
            // Each getter catches its own failure, so one failing getter does not drop the other
            // item.
            return "_unknown";
        }
    }

    private static String simOperatorName(TelephonyManager tm) {
        try {
            return tm.getSimOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
            return "_unknown";
        }
    }

    private static List<DeviceInfo> telephonyUnknownInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        list.add(DeviceInfo.unknown("mno"));
        list.add(DeviceInfo.unknown("simOperatorName"));
        return list;
    }
}
