package com.solnorix.utils.log.adapter;

import android.util.Log;

/**
 * 输出到 logcat，统一使用固定的 tag，原 tag 放在消息前
 */
public class TaggedLogAdapter implements LogAdapter {
    private final String tag;

    public TaggedLogAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(int priority, String logTag, String message) {
        Log.println(priority, tag, "[" + logTag + "] " + message);
    }
}
