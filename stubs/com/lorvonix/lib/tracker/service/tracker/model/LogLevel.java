// Stand-in for the tracker library's log levels.
package com.lorvonix.lib.tracker.service.tracker.model;

public enum LogLevel {
    WARNING, ERROR
}
