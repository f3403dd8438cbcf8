/*
 * Subclasses the greenrobot EventBus, and every override only calls the superclass, so
 * registering, posting, sticky events and cancelling behave exactly as in the library. The only
 * added behaviour is that isRegistered and unregister are synchronized on this bus instance.
 */
package com.torvefen.xiaodaow.helper.event;

public class EventBus extends de.greenrobot.event.EventBus{
    @Override
    public void register(Object subscriber) {
        super.register(subscriber);
    }

    @Override
    public void register(Object subscriber, int priority) {
        super.register(subscriber, priority);
    }

    @Override
    public void registerSticky(Object subscriber) {
        super.registerSticky(subscriber);
    }

    @Override
    public void registerSticky(Object subscriber, int priority) {
        super.registerSticky(subscriber, priority);
    }

    /**
     * Synchronized on this bus object, so it cannot run while unregister is running on the same
     * bus.
     */
    @Override
    public synchronized boolean isRegistered(Object subscriber) {
        return super.isRegistered(subscriber);
    }

    @Override
    public synchronized void unregister(Object subscriber) {
        super.unregister(subscriber);
    }

    @Override
    public void post(Object event) {
        super.post(event);
    }

    @Override
    public void cancelEventDelivery(Object event) {
        super.cancelEventDelivery(event);
    }

    /**
     * The library keeps the latest sticky event of each type, which getStickyEvent and
     * registerSticky can then reach.
     */
    @Override
    public void postSticky(Object event) {
        super.postSticky(event);
    }

    @Override
    public <T> T getStickyEvent(Class<T> eventType) {
        return super.getStickyEvent(eventType);
    }

    @Override
    public <T> T removeStickyEvent(Class<T> eventType) {
        return super.removeStickyEvent(eventType);
    }

    @Override
    public boolean removeStickyEvent(Object event) {
        return super.removeStickyEvent(event);
    }

    @Override
    public void removeAllStickyEvents() {
        super.removeAllStickyEvents();
    }

    @Override
    public boolean hasSubscriberForEvent(Class<?> eventClass) {
        return super.hasSubscriberForEvent(eventClass);
    }
}
