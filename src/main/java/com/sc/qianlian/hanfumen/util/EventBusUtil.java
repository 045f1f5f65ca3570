/*
 * Thin wrappers over the process-wide default EventBus. Subscribers come and go through the
 * guarded register and unregister calls, and sendEvent delivers an Event to every subscriber
 * registered for its type.
 */
package com.sc.qianlian.hanfumen.util;

import com.sc.qianlian.hanfumen.bean.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus calls. Registering twice or unregistering an unknown subscriber is ignored.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when the same object registers twice, so this check lets repeated
        // lifecycle callbacks call register without failing.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
