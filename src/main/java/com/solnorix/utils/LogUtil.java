/*
 * Static facade over Logger. init records the enabled flag from a LogConfig, writes that state to
 * the Android log, and registers output adapters with Logger only when logging is enabled. It
 * always adds a default adapter, plus a tagged adapter when the config has a non-empty tag. Every
 * logging method forwards straight to Logger. The format variants pass a null throwable through
 * the WithThrowable methods.
 */
package com.solnorix.utils;

import android.util.Log;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.log.Logger;
import com.solnorix.utils.log.adapter.DefaultLogAdapter;
import com.solnorix.utils.log.adapter.TaggedLogAdapter;

/**
 * 日志工具
 */
public final class LogUtil {

    /**
     * Only init sets this, and isEnabled reads it. The logging methods below forward to Logger
     * without checking it.
     */
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 初始化log日志系统的输出
     * log的输出Adapter会根据LogConfig的配置来调整
     */
    public static void init(LogConfig config) {
        // The flag is stored before the early return, so isEnabled also reports a disabled config.
        // The Android Log line is written in both cases.
        enabled = config.enabled;
        Log.d("LogUtil", "[init] " + enabled);

        if (!enabled) {
            return;
        }

        // The default adapter is always registered first. A tagged adapter is added next to it,
        // not in place of it, when the config tag is non-empty.
        Logger.addAdapter(new DefaultLogAdapter());

        if (!StringUtil.isEmpty(config.tag)) {
            Logger.addAdapter(new TaggedLogAdapter(config.tag));
        }
    }

    /**
     * Debug级别的日志输出
     */
    public static void logDebug(String tag, String message) {
        Logger.debug(tag, message);
    }

    /**
     * Debug级别的日志输出
     */
    public static void logDebugFormat(String tag, String message, Object... args) {
        // A null throwable lets formatted messages share the throwable path with
        // logDebugWithThrowable.
        logDebugWithThrowable(tag, null, message, args);
    }

    /**
     * Debug级别的日志输出
     */
    public static void logDebugWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        Logger.debug(tag, throwable, message, args);
    }

    /**
     * Debug 输出异常
     */
    public static void logDebugException(Throwable throwable) {
        // Tag and message are empty strings, so only the throwable carries content.
        logDebugWithThrowable("", throwable, "");
    }

    /**
     * Debug 输出异常
     */
    public static void logDebugThrowable(String tag, Throwable throwable) {
        logDebugWithThrowable(tag, throwable, "");
    }

    /**
     * Info 级别的日志
     */
    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }

    /**
     * Info 级别的日志
     * tag为空
     */
    public static void logInfoMessage(String message) {
        logInfo("", message);
    }

    /**
     * Verbose 级别的日志
     */
    public static void logVerbose(String tag, String message) {
        Logger.verbose(tag, message);
    }

    /**
     * Info 级别的日志
     */
    public static void logInfoFormat(String tag, String message, Object... args) {
        logInfoWithThrowable(tag, null, message, args);
    }

    /**
     * Info 级别的日志
     */
    public static void logInfoWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        Logger.info(tag, throwable, message, args);
    }


    /**
     * setEnabled returns the same instance, so the config can be built by chaining calls before
     * passing it to init.
     */
    public static class LogConfig {

        private String tag;

        private boolean enabled;

        public LogConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

    }

}
