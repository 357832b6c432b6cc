package com.solnorix.utils.log.adapter;

/**
 * 日志输出目标
 */
public interface LogAdapter {
    void log(int priority, String tag, String message);
}
