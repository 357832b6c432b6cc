/*
 * Returns the SIM operator code under "mno" and the SIM operator name, both encoded. A missing
 * TelephonyManager gives two entries marked unknown through AppEntry.unknown. Each getter catches
 * its own exception and returns the literal "_unknown", which is then encoded like a real value.
 * An exception outside the getters is printed and leaves the list with whatever was added before
 * it.
 */
package com.solnorix.deviceinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.fingerprint.ValueEncoder;
import com.solnorix.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SimInfo {
    public static List<AppEntry> collect() {
        List<AppEntry> infoList = new ArrayList<AppEntry>();

        try {
            Context context = AppContextHolder.getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                // Both keys stay present when telephony is unavailable, instead of returning an
                // empty list.
                return fallbackList();
            }

            infoList.add(AppEntry.of("mno", ValueEncoder.encode(getSimOperator(telephonyManager))));
            infoList.add(AppEntry.of("simOperatorName", ValueEncoder.encode(getSimOperatorName(telephonyManager))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    private static String getSimOperator(TelephonyManager telephonyManager) {
        try {
            // An empty string is passed on unchanged, for example when no SIM is ready; only a
            // thrown exception maps to "_unknown".
            return telephonyManager.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
            return "_unknown";
        }
    }

    private static String getSimOperatorName(TelephonyManager telephonyManager) {
        try {
            return telephonyManager.getSimOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
            return "_unknown";
        }
    }

    /**
     * Uses AppEntry.unknown rather than the "_unknown" string path, so this case is built
     * differently from a getter failure.
     */
    private static List<AppEntry> fallbackList() {
        List<AppEntry> infoList = new ArrayList<AppEntry>();

        infoList.add(AppEntry.unknown("mno"));
        infoList.add(AppEntry.unknown("simOperatorName"));

        return infoList;
    }
}
