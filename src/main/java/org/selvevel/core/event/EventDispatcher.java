/*
 * Runnable that the bus posts to its handler; when run, it calls every listener currently
 * registered on that bus with the one event.
 */
package org.selvevel.core.event;

/**
 * 事件派发器
 *
 */
final class EventDispatcher implements Runnable {
    final EventBus bus;
    final Event event;

    EventDispatcher(EventBus bus, Event event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public final void run() {
        for (EventListener listener : bus.listeners) {
            listener.onEvent(event);
        }
    }
}
