/*
 * Process-wide publish/subscribe by event name: listeners register per name through the shared
 * instance and dispatch calls each one synchronously on the caller's thread, in registration
 * order. A listener is added at most once per event name.
 */
package com.solnorix.plugin.loan.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EventBus
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final HashMap<String, ArrayList<EventListener> > listeners;
    public EventBus() {
        listeners = new HashMap< >();
    }
    public static EventBus getInstance() {
      return instance;
    }
    //PUBLIC
    public void addListener(String event, EventListener listener) {
        ArrayList<EventListener> target = listeners.get(event);
        if (target == null) {
            target = new ArrayList<>();
            listeners.put(event, target);
        }
        // Duplicates are found with equals, so adding the same listener twice has no effect.
        if (!target.contains(listener)) {
            target.add(listener);
        }
    }

    public void removeListener(String event, EventListener listener) {
        ArrayList<EventListener> target = listeners.get(event);
        if (target != null) {
            // The list stays in the map even when it becomes empty; dispatch then returns early.
            target.remove(listener);
        }
    }

    public void dispatch(String event, Object data) {
        if (listeners.isEmpty() || !listeners.containsKey(event))
            return;
        ArrayList<EventListener> target = listeners.get(event);
        if (target.isEmpty())
            return;
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for (EventListener e : new ArrayList<>(target)) {
            e.onEvent(event, data);
        }
    }

}
