/*
 * Returns the WebView user agent as an encoded entry, cached in preferences with the time it was
 * stored. The cached value is reused while it and its timestamp are present and less than 30 days
 * old. Otherwise a new WebView is created, and both the new value and the current time are written
 * back. Any exception, including a timestamp that does not parse, gives an unknown entry.
 */
package com.solnorix.deviceinfo;

import android.text.TextUtils;
import android.webkit.WebView;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.fingerprint.ValueEncoder;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.PreferencesUtils;

public final class UserAgentInfo {

    private static boolean isCacheValid(String cacheInfo, String lastValidTime) {
        if (TextUtils.isEmpty(cacheInfo) || TextUtils.isEmpty(lastValidTime)) {
            return false;
        }
        // Long.parseLong throws on a malformed timestamp, which the caller catches; abs means a
        // timestamp in the future also counts by its distance.
        long timeDifference = Math.abs(System.currentTimeMillis() - Long.parseLong(lastValidTime));

        // 30 days is 2,592,000,000 ms, computed in long arithmetic because of the 30L factor.
        return timeDifference < 30L * 24 * 60 * 60 * 1000;
    }

    public static AppEntry getUserAgent() {
        String userAgent;
        try {
            userAgent = PreferencesUtils.getPreferences(AppContextHolder.getContext()).getString("userAgent_info_key");
            String lastValidTime = PreferencesUtils.getPreferences(AppContextHolder.getContext()).getString("last_userAgent_valid_time");
            if (!isCacheValid(userAgent, lastValidTime)){
                // Creating a WebView is the costly step that the cache avoids; if it throws, the
                // catch below returns an unknown entry and nothing is written.
                userAgent = new WebView(AppContextHolder.getContext()).getSettings().getUserAgentString();
                // Stored as a decimal string so isCacheValid can parse it back with
                // Long.parseLong.
                lastValidTime = System.currentTimeMillis()+"";
                PreferencesUtils.getPreferences(AppContextHolder.getContext()).putString("userAgent_info_key", userAgent);
                PreferencesUtils.getPreferences(AppContextHolder.getContext()).putString("last_userAgent_valid_time", lastValidTime);
            }
            return  AppEntry.of("userAgent", ValueEncoder.encode(userAgent));
        } catch (Exception e) {
            e.printStackTrace();
            return AppEntry.unknown("userAgent");
        }
    }

}
