// Stand-in for the tracker library's log event of a module; track() records it (see TrackRecorder).
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.tracker.service.TrackRecorder;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;

public final class LogTracker {
    private final String module;
    private final LogLevel level;
    private final String message;

    LogTracker(String module, LogLevel level, String message) {
        this.module = module;
        this.level = level;
        this.message = message;
    }

    public void track() {
        TrackRecorder.record(module, "log", String.valueOf(level), message, null, null, null);
    }
}
