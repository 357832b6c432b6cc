package com.solnorix.utils.log.adapter;

import android.util.Log;

/**
 * 输出到 logcat，使用日志自带的 tag
 */
public class DefaultLogAdapter implements LogAdapter {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "" : tag, message == null ? "" : message);
    }
}
