// Stand-in for the tracker library's monitor event of a module; track() records it (see
// TrackRecorder).
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.tracker.service.TrackRecorder;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MonitorTracker {
    private final String module;
    private final String model;
    private final String scenario;
    private final MonitorEvent event;
    private Metric metric;
    private final Map<String, Object> params = new LinkedHashMap<>();

    MonitorTracker(String module, String model, String scenario, MonitorEvent event) {
        this.module = module;
        this.model = model;
        this.scenario = scenario;
        this.event = event;
    }

    public MonitorTracker toHubble(Metric metric) {
        this.metric = metric;
        return this;
    }

    public MonitorTracker param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void track() {
        TrackRecorder.record(module, "monitor", model, scenario, String.valueOf(event), params, metric);
    }
}
