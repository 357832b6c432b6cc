// Stand-in for the tracker library's tracker of one module (MBModule.of(name).tracker()): it makes
// the module's view, log and monitor events.
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;

public final class ModuleTracker {
    private final String module;

    public ModuleTracker(String module) {
        this.module = module;
    }

    public ViewTracker exposure(String page, String element) {
        return new ViewTracker(module, "exposure", page, element);
    }

    public ViewTracker tap(String page, String element) {
        return new ViewTracker(module, "tap", page, element);
    }

    public LogTracker log(LogLevel level, String message) {
        return new LogTracker(module, level, message);
    }

    public MonitorTracker monitor(String model, String scenario, MonitorEvent event) {
        return new MonitorTracker(module, model, scenario, event);
    }
}
