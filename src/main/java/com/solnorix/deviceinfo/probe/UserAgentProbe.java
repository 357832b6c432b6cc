/*
 * Returns the WebView user-agent string under "userAgent", cached in preferences along with the
 * time it was saved. The string is re-read from a new WebView when the cache is missing or older
 * than the lifetime.
 */
package com.solnorix.deviceinfo.probe;

import android.text.TextUtils;
import android.webkit.WebView;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.PreferencesUtils;

public final class UserAgentProbe {

    // 30 days; computed as long so the product does not overflow
    private static final long USER_AGENT_LIFETIME = 24L * 60 * 60 * 1000 * 30;

    /**
     * The cache is fresh when both values exist and the timestamp is within 30 days in either
     * direction. A string saved 10 days ago is reused, while one saved 31 days ago is refreshed. A
     * non-numeric timestamp throws here, and userAgent catches that and returns "_unknown".
     */
    private static boolean isFresh(String savedUserAgent, String lastValidTime) {
        if (TextUtils.isEmpty(savedUserAgent) || TextUtils.isEmpty(lastValidTime)) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() - Long.parseLong(lastValidTime)) < USER_AGENT_LIFETIME;
    }

    public static DeviceInfo userAgent() {
        try {
            String savedUserAgent = PreferencesUtils.getPreferences(AppContextHolder.getContext()).getString("userAgent_info_key");
            String lastValidTime = PreferencesUtils.getPreferences(AppContextHolder.getContext()).getString("last_userAgent_valid_time");
            if (!isFresh(savedUserAgent, lastValidTime)) {
                // Creating a WebView requires the main thread, which is why collectAll subscribes
                // this probe there.
                savedUserAgent = new WebView(AppContextHolder.getContext()).getSettings().getUserAgentString();
                lastValidTime = String.valueOf(System.currentTimeMillis());
                // Both keys are written together, so a call within the next 30 days skips creating
                // a WebView.
                PreferencesUtils.getPreferences(AppContextHolder.getContext()).putString("userAgent_info_key", savedUserAgent);
                PreferencesUtils.getPreferences(AppContextHolder.getContext()).putString("last_userAgent_valid_time", lastValidTime);
            }
            return DeviceInfo.of("userAgent", DeviceInfoCollector.nonEmptyOrUnknown(savedUserAgent));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including in the preference reads, yields a userAgent item with the
            // value "_unknown" instead of no item.
            return DeviceInfo.unknown("userAgent");
        }
    }
}
