package com.lorvonix.lib.util.logger;

import android.util.Log;

/**
 * Log lines of the util library, under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void wtf(String msg) {
        Log.wtf(TAG, String.valueOf(msg));
    }
}
