/*
 * Callback for EventBus, given the event name and its payload.
 */
package com.solnorix.plugin.loan.utils;

/**
 * EventListener
 */
public interface EventListener {
    void onEvent(String event, Object data);
}
