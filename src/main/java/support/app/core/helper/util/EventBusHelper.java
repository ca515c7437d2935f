/*
 * Thin wrapper over EventBus's default bus for registering, unregistering and posting.
 */
package support.app.core.helper.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default bus); pages subscribe to string commands on it.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        // Checks first, because EventBus throws when the same subscriber registers twice; this way
        // repeated register calls are harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
