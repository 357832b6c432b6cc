// Stand-in for the tracker library's view event (exposure or tap of a page element); track()
// records it (see TrackRecorder).
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.tracker.service.TrackRecorder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewTracker {
    private final String module;
    private final String kind;
    private final String page;
    private final String element;
    private String region;
    private final Map<String, Object> params = new LinkedHashMap<>();

    ViewTracker(String module, String kind, String page, String element) {
        this.module = module;
        this.kind = kind;
        this.page = page;
        this.element = element;
    }

    public ViewTracker region(String region) {
        this.region = region;
        return this;
    }

    public ViewTracker param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void track() {
        TrackRecorder.record(module, kind, page, element, region, params, null);
    }
}
