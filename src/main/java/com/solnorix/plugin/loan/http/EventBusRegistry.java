/*
 * Tracks the subscribers it has put on the default EventBus, so they can be taken off together
 * later. register and unregister act only when this list and the bus agree. unregisterAll
 * unregisters each listed object still on the bus, then empties the list.
 */
package com.solnorix.plugin.loan.http;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 订阅者注册辅助类
 */
public final class EventBusRegistry {

    private static ArrayList<Object> subscribers = new ArrayList<>();


    public static void register(Object subscriber) {
        // An object that other code already registered on the bus is not recorded here, so
        // unregisterAll never removes it.
        if (!EventBusRegistry.subscribers.contains(subscriber) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBusRegistry.subscribers.add(subscriber);
            EventBus.getDefault().register(subscriber);
        }
    }


    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber) && EventBusRegistry.subscribers.contains(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
            EventBusRegistry.subscribers.remove(subscriber);
        }
    }


    public synchronized static void unregisterAll() {
        for (Object subscribe : subscribers) {
            if (EventBus.getDefault().isRegistered(subscribe)) {
                EventBus.getDefault().unregister(subscribe);
            }
        }
        EventBusRegistry.subscribers.clear();
    }

}
