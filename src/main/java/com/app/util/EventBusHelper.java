/*
 * Wraps the default greenrobot EventBus in one shared helper, so that callers register, unregister
 * and post through one object.
 */
package com.app.util;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    /**
     * Checks first, so a subscriber registered twice is registered only once.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
