package com.ixberia.iom_learning_lib;

import org.greenrobot.eventbus.EventBus;

/**
 * App wide event bus, a thin wrapper around the default {@link EventBus}.
 */
public final class Bus {

    /**
     * Created lazily inside the synchronized getInstance, so only one wrapper exists.
     */
    private static Bus instance;

    private final EventBus bus;

    private Bus() {
        // Shares EventBus's default instance, so subscribers registered on it directly see these
        // events as well.
        bus = EventBus.getDefault();
    }

    public static synchronized Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }

    /**
     * Registers the subscriber. Registering an already registered subscriber again does nothing.
     */
    public void register(Object subscriber) {
        // EventBus throws for a subscriber registered twice; this check turns a second call into a
        // no-op.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void postSticky(Object event) {
        // Kept as the latest event of its class and delivered to subscribers that register later.
        bus.postSticky(event);
    }

    /**
     * Removes the sticky event of the given type, if any.
     */
    public void removeSticky(Class<?> eventType) {
        bus.removeStickyEvent(eventType);
    }

    public boolean hasSubscriberForEvent(Class<?> eventClass) {
        return bus.hasSubscriberForEvent(eventClass);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return bus.getStickyEvent(eventType);
    }
}
