/*
 * Keeps two integer test settings as strings in the private plugin_loan_test_pref preference file
 * and reads them back with fixed defaults. Setters drop negative values and swallow write errors.
 * Getters turn a missing key into the default, and any read or parse failure into the same
 * default.
 */
package com.solnorix.plugin.loan.test;

import android.content.Context;

import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.PreferencesUtils;
import com.solnorix.utils.io.PreferencesUtils.Prefs;

public class TimeoutConfig {

    public static void setSensorTimeout(int value) {
        // Only negatives are rejected; zero is stored.
        if (value < 0) {
            return;
        }

        try {
            getPrefs(AppContextHolder.getContext()).putString("plugin_sensor_time_out", String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSensorTimeout() {
        try {
            // A missing key yields 1500 through the default string; a stored value such as abc
            // fails parseInt, and the catch returns 1500.
            String result = getPrefs(AppContextHolder.getContext()).getString("plugin_sensor_time_out", String.valueOf(1500));
            return Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
            return 1500;
        }
    }

    public static void setTotalTimeout(int value) {
        if (value < 0) {
            return;
        }

        try {
            getPrefs(AppContextHolder.getContext()).putString("plugin_total_time_out", String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTotalTimeout() {
        try {
            // Same fallback as the sensor value, with 45 as the default.
            String result = getPrefs(AppContextHolder.getContext()).getString("plugin_total_time_out", String.valueOf(45));
            return Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
            return 45;
        }
    }

    private static Prefs getPrefs(Context context) {
        return PreferencesUtils.getPreferences(context,
                "plugin_loan_test_pref", Context.MODE_PRIVATE);
    }
}
