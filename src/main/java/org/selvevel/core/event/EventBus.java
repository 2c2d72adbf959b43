package org.selvevel.core.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息总线
 *
 */
public final class EventBus {
    private static EventBus instance = null;
    private Handler handler;

    Set<EventListener> listeners;

    /**
     * The Handler binds to the main Looper, so listeners run on the UI thread whichever thread
     * (a download callback, say) builds the bus first.
     */
    public EventBus() {
        // Concurrent set lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        listeners = Collections.newSetFromMap(new ConcurrentHashMap<EventListener, Boolean>());
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unsynchronized lazy init.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public final void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns at once; listeners run later on the handler's thread, each seeing the same Event.
     */
    public final void post(String name, Object data) {
        Event event = new Event(name, data);
        handler.post(new EventDispatcher(this, event));
    }
}
