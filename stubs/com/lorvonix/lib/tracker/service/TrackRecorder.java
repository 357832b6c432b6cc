// Stand-in part of the tracker library: the place where the stand-in trackers put every event they
// are given (instead of sending it to a tracking server), so that a test can read them back.
package com.lorvonix.lib.tracker.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrackRecorder {

    /** One tracked event as it was given. */
    public static final class Event {
        public final String module;
        /** "exposure", "tap", "log", "monitor". */
        public final String kind;
        /** Page name (exposure, tap), model (monitor) or log level (log). */
        public final String name;
        /** Element (exposure, tap), scenario (monitor) or message (log). */
        public final String value;
        /** The region of a view event, the MonitorEvent of a monitor event. */
        public final String extra;
        public final Map<String, Object> params;
        /** The Hubble metric of a monitor event, or null. */
        public final Object metric;

        Event(String module, String kind, String name, String value, String extra,
              Map<String, Object> params, Object metric) {
            this.module = module;
            this.kind = kind;
            this.name = name;
            this.value = value;
            this.extra = extra;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.metric = metric;
        }

        @Override
        public String toString() {
            return kind + "{module=" + module + ", name=" + name + ", value=" + value
                    + ", extra=" + extra + ", params=" + params + ", metric=" + metric + "}";
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    private TrackRecorder() {
    }

    public static void record(String module, String kind, String name, String value, String extra,
                              Map<String, ?> params, Object metric) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        synchronized (EVENTS) {
            EVENTS.add(new Event(module, kind, name, value, extra, copy, metric));
        }
    }

    /** A copy of the events recorded so far, oldest first. */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clear() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
