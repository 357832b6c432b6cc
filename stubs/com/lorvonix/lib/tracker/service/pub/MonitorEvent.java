// Stand-in for the tracker library's monitor event levels.
package com.lorvonix.lib.tracker.service.pub;

public enum MonitorEvent {
    INFO, WARNING, ERROR
}
