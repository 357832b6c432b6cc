// Stand-in for the tracker library's metric (name, type, value and tags) sent with a monitor event.
package com.lorvonix.lib.tracker.service.tracker.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Metric {
    private final String name;
    private final String type;
    private final double value;
    private final Map<String, String> tags = new LinkedHashMap<>();

    private Metric(String name, String type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public static Metric create(String name, String type, double value) {
        return new Metric(name, type, value);
    }

    public Metric appendTag(String key, String value) {
        tags.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "Metric{" + name + ", " + type + ", " + value + ", " + tags + "}";
    }
}
