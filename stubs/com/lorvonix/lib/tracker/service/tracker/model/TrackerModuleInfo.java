// Stand-in for the tracker library's description of the module a page belongs to.
package com.lorvonix.lib.tracker.service.tracker.model;

public final class TrackerModuleInfo {
    private final String module;

    private TrackerModuleInfo(String module) {
        this.module = module;
    }

    public static TrackerModuleInfo create(String module) {
        return new TrackerModuleInfo(module);
    }

    @Override
    public String toString() {
        return "TrackerModuleInfo{" + module + "}";
    }
}
