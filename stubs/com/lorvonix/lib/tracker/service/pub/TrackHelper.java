// Stand-in for the tracker library's static monitor helper; it records each monitor event (see
// TrackRecorder) with no module.
package com.lorvonix.lib.tracker.service.pub;

import com.lorvonix.lib.tracker.service.TrackRecorder;

import java.util.Map;

public final class TrackHelper {
    private TrackHelper() {
    }

    public static void trackMonitor(String model, String scenario, MonitorEvent event) {
        trackMonitor(model, scenario, event, null);
    }

    public static void trackMonitor(String model, String scenario, MonitorEvent event, Map<String, ?> params) {
        TrackRecorder.record(null, "monitor", model, scenario, String.valueOf(event), params, null);
    }
}
