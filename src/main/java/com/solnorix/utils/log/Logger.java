package com.solnorix.utils.log;

import android.util.Log;

import com.solnorix.utils.log.adapter.LogAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志分发：每条日志交给所有已添加的 Adapter；没有 Adapter 时不输出
 */
public final class Logger {

    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    public static void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void verbose(String tag, String message) {
        log(Log.VERBOSE, tag, null, message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, null, message);
    }

    public static void debug(String tag, Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, tag, throwable, format(message, args));
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, null, message);
    }

    public static void info(String tag, Throwable throwable, String message, Object... args) {
        log(Log.INFO, tag, throwable, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }

    private static void log(int priority, String tag, Throwable throwable, String message) {
        if (throwable != null) {
            message = (message == null ? "" : message + "\n") + Log.getStackTraceString(throwable);
        }
        for (LogAdapter adapter : adapters) {
            adapter.log(priority, tag, message);
        }
    }
}
